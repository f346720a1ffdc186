/*
 * Rejects a team for the current quaralia in two steps. execute asks for confirmation, and a
 * positive answer opens the reason input layout. onResultOk then sends the entered reason as an
 * AblehnenTeamDTO through auftragService.ablehnen.
 */
package app.quaralia.transition;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.annotation.Nullable;

import app.dialog.ConfirmDialogFragment;
import app.transition.TransitionDialog;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AblehnenTeamDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AblehnenTeamResponseDTO;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

@ContextSingleton
@EBean
@ERoboguiceBean
public class RejectTeamTransition extends TransitionDialog<AblehnenTeamResponseDTO>
{
   @Override
   public final void execute()
   {
      // Only the positive button gets a listener, so only it leads on to the reason input.
      new ConfirmDialogFragment().setMessage(
         context.getString(R.string.auftrag_karte_uebergang_ablehnen_confirmation))
         .setPositiveButtonListener(new DialogInterface.OnClickListener()
         {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
               showReasonLayout();
            }
         }).show(fragmentManager, "confirm");
   }
   
   @Override
   public void onResultOk(Intent data)
   {
      String reason = data.getStringExtra("requiredString");
      
      rejectWithReason(reason);
   }
   
   /**
    * The reason may be null and is stored as the remark unchanged.
    */
   public void rejectWithReason(final @Nullable String reason)
   {
      AblehnenTeamDTO request = new AblehnenTeamDTO();
      
      request.setBemerkung(reason);
      request.setQuaraliaId(quaralia.getId());

      start(() -> auftragService.ablehnen(request));
   }
   
   public void showReasonLayout()
   {
      startInput(R.layout.auftrag_transition_vom_mitarbeiter_abgelehnt_mit_begruendung);
   }
}
