/*
 * Rejects the current quaralia after a confirmation dialog. A positive answer reaches
 * onRejectConfirmed, which by default sends an AblehnenDTO with no remark through
 * auftragService.ablehnen.
 */
package app.quaralia.transition;

import android.content.DialogInterface;

import androidx.annotation.Nullable;

import app.dialog.ConfirmDialogFragment;
import app.transition.TransitionDialog;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AblehnenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AblehnenResponseDTO;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

@ContextSingleton
@EBean
@ERoboguiceBean
public class RejectTransition extends TransitionDialog<AblehnenResponseDTO>
{
   @Override
   public final void execute()
   {
     new ConfirmDialogFragment()
        .setMessage(context.getString(R.string.auftrag_karte_uebergang_ablehnen_confirmation))
        .setPositiveButtonListener(new DialogInterface.OnClickListener() {
           @Override
           public void onClick(DialogInterface dialog, int which)
           {
              onRejectConfirmed();
           }
        })
        .show(fragmentManager, "confirm");
   }
   
   /**
    * Hook between confirmation and request; RejectWithReasonTransition overrides it to collect a
    * reason first.
    */
   public void onRejectConfirmed()
   {
      rejectWithReason(null);
   }

   /**
    * Both paths end here: null from onRejectConfirmed, or the typed text from a subclass's input.
    */
   public void rejectWithReason(final @Nullable String reason)
   {
      AblehnenDTO request = new AblehnenDTO();
      
      request.setBemerkung(reason);
      request.setQuaraliaId(quaralia.getId());

      start(() -> auftragService.ablehnen(request));
   }
}
