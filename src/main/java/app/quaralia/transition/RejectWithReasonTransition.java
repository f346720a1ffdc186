/*
 * Variant of RejectTransition that, after confirmation, opens a reason input layout instead of
 * rejecting at once, then passes the entered requiredString to rejectWithReason.
 */
package app.quaralia.transition;

import android.content.Intent;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

@ContextSingleton
@EBean
@ERoboguiceBean
public class RejectWithReasonTransition extends RejectTransition
{
   @Override
   public void onResultOk(Intent data)
   {
      String reason = data.getStringExtra("requiredString");
      
      rejectWithReason(reason);
   }
   
   @Override
   public void onRejectConfirmed()
   {
      startInput(R.layout.auftrag_transition_vom_mitarbeiter_abgelehnt_mit_begruendung);
   }
}
