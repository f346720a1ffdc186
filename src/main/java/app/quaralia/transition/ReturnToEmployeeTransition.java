/*
 * execute opens the wieder_abgegeben input layout. onResultOk builds a ZurueckgebenDTO from the
 * quaralia id and the entered text and hands it to auftragService.zurueckgeben. deliverResult
 * confirms a non-null response with a short toast.
 */
package app.quaralia.transition;

import android.content.Intent;
import android.widget.Toast;

import app.transition.TransitionDialog;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ZurueckgebenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ZurueckgebenResponseDTO;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

@ContextSingleton
@EBean
@ERoboguiceBean
public class ReturnToEmployeeTransition extends TransitionDialog<ZurueckgebenResponseDTO>
{
   @Override
   public void execute()
   {
      startInputFor(R.string.auftrag_karte_uebergang_vom_mitarbeiter_wieder_abgegeben_title,
         R.layout.auftrag_transition_vom_mitarbeiter_wieder_abgegeben);
   }
   
   @Override
   public void onResultOk(Intent data)
   {
      ZurueckgebenDTO returnRequest = new ZurueckgebenDTO();
      
      returnRequest.setQuaraliaId(quaralia.getId());
      // A missing requiredString extra leaves the remark null.
      returnRequest.setBemerkung(data.getStringExtra(
         "requiredString"));
      
         // Only the service call goes into the lambda; start decides when it runs.
         start(() -> auftragService.zurueckgeben(returnRequest));
   }

   @Override
   public void deliverResult(ZurueckgebenResponseDTO result)
   {
      // The base handling runs first; a null response gets no toast.
      super.deliverResult(result);
      
      if(result != null)
         Toast.makeText(
            context,
            R.string.auftrag_karte_uebergang_vom_mitarbeiter_wieder_abgegeben_success,
            Toast.LENGTH_SHORT)
            .show();
   }
}
