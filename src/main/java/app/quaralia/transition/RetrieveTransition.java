/*
 * execute opens the zurueckgeholt input layout with its own title. onResultOk wraps the quaralia
 * id and the entered text in a ZurueckholenDTO for auftragService.zurueckholen. deliverResult
 * shows a success toast once a non-null response arrives.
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
public class RetrieveTransition extends TransitionDialog<ZurueckholenResponseDTO>
{
   @Override
   public void execute()
   {
      startInputFor(R.string.auftrag_karte_uebergang_vom_mitarbeiter_zurueckgeholt_title,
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

      // The request is built before start, and only the service call is deferred into the lambda.
      start(() -> auftragService.zurueckholen(request));
   }

   @Override
   public void deliverResult(ZurueckholenResponseDTO result)
   {
      // The toast is shown after the base handling and only when the response is not null.
      super.deliverResult(result);
      
      if(result != null)
         Toast.makeText(
            context,
            R.string.auftrag_karte_uebergang_vom_mitarbeiter_zurueckgeholt_success,
            Toast.LENGTH_SHORT)
            .show();
   }
}
