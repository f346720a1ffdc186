/*
 * Drives the transfer transition. execute opens the transfer dialog fragment with its title. A
 * confirmed result becomes a transfer request for the current order, sent through the order
 * service. A non-null response also shows a short success toast after the base delivery.
 */
package app.workflow.transfer;

import android.content.Intent;
import android.widget.Toast;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AuftragWeitergebenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AuftragWeitergebenResponseDTO;

import app.transition.TransitionDialog;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

@ContextSingleton
@ERoboguiceBean
@EBean
public class TransferOrderAction extends TransitionDialog<AuftragWeitergebenResponseDTO> {

    @Override
    public void execute() {
        startFragment(TransferDialogFragment.class, R.string.auftrag_karte_uebergang_vom_mitarbeiter_weitergegeben_title);
    }

    @Override
    public void onResultOk(Intent i) {
        AuftragWeitergebenDTO request = new AuftragWeitergebenDTO();
        request.setQuaraliaId(quaralia.getId());
        request.setBemerkung(i.getStringExtra(TransferFragment.REMARK_ARG));
        // A missing user id extra becomes -1.
        request.setBenutzerId(i.getLongExtra(TransferFragment.USER_ID_ARG, -1L));
        start(() -> auftragService.auftragWeitergeben(request));
    }

    @Override
    public void deliverResult(AuftragWeitergebenResponseDTO result) {
        // The base delivery runs first for every result, including null.
        super.deliverResult(result);
        if (result != null) {
            Toast.makeText(context, R.string.auftrag_karte_uebergang_vom_mitarbeiter_weitergegeben_success, Toast.LENGTH_SHORT).show();
        }
    }
}
