/*
 * Edits the completion remark: each text change is copied into the shared holder and the field's
 * error is recomputed from the view model's check, once more when the views are ready.
 */
package app.agent.finish;

import android.widget.EditText;

import com.google.inject.Inject;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.AgentBeendetArbeitHolder;

import app.ui.binding.BindingSupportFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.TextChange;
import org.androidannotations.annotations.ViewById;

@BindableViewConfig(viewModel = ContextViewModel.class, layout = R.layout.auftrag_transition_agent_beendet_arbeit_allgemein)
@EFragment
public class RemarkFragment extends BindingSupportFragment {
	@ViewById(R.id.bemerkung)
	public EditText remarkInput;
	@Inject
	public AgentBeendetArbeitHolder agentBeendetArbeitHolder;

	@TextChange(R.id.bemerkung)
	public void onRemarkChanged(CharSequence text) {
		agentBeendetArbeitHolder.setBemerkung(text.toString());
		updateRemarkError();
	}

	@AfterViews
	public void onViewsReady() {
		updateRemarkError();
	}

	private void updateRemarkError() {
		// The view model must be an AgentCompletionViewModel or this cast throws; an invalid
		// remark shows the required-value message, and a valid one clears the error.
		AgentCompletionViewModel viewModel = (AgentCompletionViewModel) getViewModel();
		remarkInput.setError(viewModel.isRemarkValid()
				? null
				: getString(R.string.validation_value_required)
		);
	}
}
