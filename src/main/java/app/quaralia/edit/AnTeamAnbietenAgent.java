/*
 * Runs the "offer to team" transition: execute opens the form fragment, and onResultOk turns the
 * extras that the form returns into an AuftragAnTeamAnbietenDTO and sends it through
 * auftragService. deliverResult then shows a short confirmation toast when a response arrives.
 */
package app.quaralia.edit;

import android.content.Intent;
import android.widget.Toast;

import app.transition.TransitionDialog;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AuftragAnTeamAnbietenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AuftragAnTeamAnbietenResponseDTO;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

@ERoboguiceBean
@EBean
@ContextSingleton
public class AnTeamAnbietenAgent extends TransitionDialog<AuftragAnTeamAnbietenResponseDTO> {

    @Override
    public void execute() {
        startFragment(AnTeamAnbietenFragment_.class, R.string.auftrag_karte_uebergang_an_team_angeboten_title);
    }

    @Override
    public void onResultOk(final Intent data) {
        final AuftragAnTeamAnbietenDTO dto = new AuftragAnTeamAnbietenDTO();
        dto.setQuaraliaId(quaralia.getId());
        // Missing extras fall back to -1 for the duration and -1L for the user id, so an absent
        // value reaches the server as -1 instead of failing here.
        dto.setAnbieteDauer(data.getIntExtra(AnTeamAnbietenFragment.DAUER_EXTRA, -1));
        dto.setBenutzerId(data.getLongExtra(AnTeamAnbietenFragment.BENUTZER_EXTRA, -1L));
        dto.setBemerkung(data.getStringExtra(AnTeamAnbietenFragment.BEMERKUNG_EXTRA));

        // Sends the offer through start, which later calls deliverResult.
        start(() -> auftragService.anTeamAnbieten(dto));
    }

    @Override
    public void deliverResult(final AuftragAnTeamAnbietenResponseDTO member) {
        // The parent handles the result first, and a null response produces no toast.
        super.deliverResult(member);
        if (member != null) {
            Toast.makeText(context, R.string.auftrag_karte_uebergang_an_team_angeboten_success, Toast.LENGTH_SHORT).show();
        }
    }
}
