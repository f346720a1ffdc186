/*
 * execute opens the zurueckgeholt input layout under a problem-report title. onResultOk sends the
 * entered text and the quaralia id as a ZurueckholenDTO to
 * auftragService.zurueckholenProblemMeldung. deliverResult shows a success toast for a non-null
 * response.
 */
package app.quaralia.transition;

import android.content.Intent;
import android.widget.Toast;

import app.transition.TransitionDialog;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ZurueckholenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ZurueckholenResponseDTO;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

@ContextSingleton
@EBean
@ERoboguiceBean
public class RetrieveProblemTransition extends TransitionDialog<ZurueckholenResponseDTO>
{
   @Override
   public void execute()
   {
      // Uses the same layout as RetrieveTransition; only the title resource and the service method
      // differ.
      startInputFor(R.string.auftrag_karte_uebergang_vom_mitarbeiter_zurueckgeholt_problem_meldung_title,
         R.layout.auftrag_transition_vom_mitarbeiter_zurueckgeholt);
   }
   
   @Override
   public void onResultOk(Intent data)
   {
      ZurueckholenDTO request = new ZurueckholenDTO();
      
      request.setQuaraliaId(quaralia.getId());
      // A missing requiredString extra leaves the remark null.
      request.setBemerkung(data.getStringExtra(
         "requiredString"));
      
      start(() -> auftragService.zurueckholenProblemMeldung(request));
   }
   
   @Override
   public void deliverResult(ZurueckholenResponseDTO result)
   {
      // The base handling runs first; the toast follows only for a non-null response.
      super.deliverResult(result);

      if(result != null)
         Toast.makeText(
            context,
            R.string.auftrag_karte_uebergang_vom_mitarbeiter_zurueckgeholt_problem_meldung_success,
            Toast.LENGTH_SHORT)
            .show();
   }
}
