/*
 * Shows the ratings available for one order and returns the picked one to the host activity. Once
 * the views are ready, initView binds the progress flag and starts loadRatings as a background
 * task named WORKER_TASK. Its response goes to showRatings on the UI thread, which hides the
 * progress and fills the list on success. A click on a valid rating finishes the host with the
 * rating id, and cancelling aborts a pending load.
 */
package app.agent.finish;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Toast;

import com.google.inject.Inject;

import de.cyrinex.tam.R;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListTimBewertungDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListTimBewertungResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.TimBewertungsInfoDTO;

import app.auftrag.ui.AuftragTransitionAgentBeendetArbeitBewertungAuswahlBinding;
import app.rpc.handler.ErrorHandler;
import app.rpc.handler.MobileApi;
import app.rpc.handler.RpcExecutor;
import app.list.adapter.ToastUtil;
import app.transition.EvaluationAdapter;
import app.ui.base.BaseFragment;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.BindingObject;
import org.androidannotations.annotations.DataBound;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import androidx.databinding.ObservableBoolean;
import org.androidannotations.api.BackgroundExecutor;

@DataBound
@EFragment(R.layout.auftrag_transition_agent_beendet_arbeit_bewertung_auswahl)
public class RatingSelectionFragment extends BaseFragment {


	/**
	 * Key of the result extra; CompletionPresenter reads the rating id under the same literal.
	 */
	public final static String BEWERTUNG_ID_KEY = "bewertungID";
	public final static String STATUS_ABGESCHLOSSEN = "ABGESCHLOSSEN";
	/**
	 * Starts true so the spinner shows until showRatings runs, whatever the outcome.
	 */
	public final ObservableBoolean progress = new ObservableBoolean(true);
	public final static String WORKER_TASK = "worker";

	/**
	 * Filled from the arguments by the subclass in onCreate, before the views exist.
	 */
	@FragmentArg
	public Long quaraliaId;
	@BindingObject
	public AuftragTransitionAgentBeendetArbeitBewertungAuswahlBinding binding;
	@ViewById(android.R.id.list)
	public ListView listView;

	@Inject
	public MobileApi auftragService;
	@Inject
	public ErrorHandler errorHandler;

    @AfterViews
    public void initView() {
        binding.setShowProgress(progress);
        loadRatings();
    }

    @Override
    public void onCancelClicked() {
        // Cancels, with interruption, any loadRatings task still running under WORKER_TASK before
        // the normal cancel handling.
        BackgroundExecutor.cancelAll(WORKER_TASK, true);
        super.onCancelClicked();
    }

    @Background(id = WORKER_TASK)
    public void loadRatings() {
        ListTimBewertungDTO dto = new ListTimBewertungDTO();
        dto.setQuaraliaId(quaraliaId);
        ListTimBewertungResponseDTO result =
                RpcExecutor.execute(() -> auftragService.listTimBewertungenAbschluss(dto), errorHandler);
        showRatings(result);
    }

	@UiThread
	public void showRatings(ListTimBewertungResponseDTO result) {
		// On a null or failed response the list gets no adapter, so it stays empty.
		progress.set(false);
		if (result != null && result.isSuccessfull()) {
			listView.setAdapter(new EvaluationAdapter(getContext(), result.getBewertungen()));
		}
	}
	
	@ItemClick(android.R.id.list)
	public void onRatingItemClicked(final TimBewertungsInfoDTO item) {
		// An invalid rating only shows a toast and keeps the picker open.
		if (item.isGueltig()) {
			final Intent intent = new Intent();
			intent.putExtra(BEWERTUNG_ID_KEY, item.getBewertungId());
			getHostActivity().setResult(Activity.RESULT_OK, intent);
			getHostActivity().finish();
		} else {
			ToastUtil.makeText(getContext(), R.string.auftrag_karte_uebergang_abschluss_bewertung_ungueltig, Toast.LENGTH_SHORT).show();
		}
	}
}
