/*
 * The base transfer form, bound to the transfer layout and the injected view model. It starts
 * loading the selectable employees once binding finishes. When the form completes, it writes the
 * chosen employee's id and the remark into the result intent.
 */
package app.workflow.transfer;

import android.content.Intent;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;

import org.androidannotations.annotations.EFragment;

import app.transition.QuaraliaFormFragment;

@EFragment
@BindableViewConfig(layout = R.layout.auftrag_transition_vom_mitarbeiter_weitergegeben, viewModel = InjectedTransferViewModel.class)
public class TransferFragment extends QuaraliaFormFragment {
    public static final String USER_ID_ARG = "benutzerID";
    public static final String REMARK_ARG = "bemerkung";

    @Override
    public void onBindingComplete() {
        super.onBindingComplete();
        ((TransferViewModel) getViewModel()).loadEmployees(quaralia);
    }

    @Override
    public Intent putViewModelExtras(Intent i) {
        final TransferViewModel m = (TransferViewModel) getViewModel();
        // These keys are the ones TransferOrderAction reads back from the result intent.
        i.putExtra(USER_ID_ARG, m.benutzer.get().getId());
        i.putExtra(REMARK_ARG, m.bemerkung.get());
        return i;
    }
}
