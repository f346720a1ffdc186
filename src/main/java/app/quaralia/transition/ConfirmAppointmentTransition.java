/*
 * Confirms an appointment for the current quaralia. execute opens an input layout, and onResultOk
 * turns the entered date, time, contact and remark into a TerminBestaetigungDTO sent through
 * auftragService.terminBestaetigen. deliverResult then shows a confirmation toast for a non-null
 * response.
 */
package app.quaralia.transition;

import android.content.Intent;
import android.widget.Toast;

import app.transition.TransitionDialog;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.server.model.mobile.workflow.agents.TerminBestaetigungDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.TerminBestaetigungResponseDTO;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

@ContextSingleton
@EBean
@ERoboguiceBean
public class ConfirmAppointmentTransition
extends
   TransitionDialog<TerminBestaetigungResponseDTO>
{
   /**
    * Static formatters shared by all instances turn the extras into request text, for example a
    * time of 9:05 becomes 09:05:00.
    */
   public final static DateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
   public final static DateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
   
   @Override
   public void execute()
   {
      startInput(R.layout.auftrag_transition_vom_mitarbeiter_termin_bestaetigt);
   }

   @Override
   public void onResultOk(Intent data)
   {
      TerminBestaetigungDTO request = new TerminBestaetigungDTO();
      
      request.setQuaraliaId(quaralia.getId());
      // DateFormat.format(Object) accepts only a Date or Number, so requiredDate and requiredTime
      // must be present with that type, or an IllegalArgumentException is thrown.
      request.setLocalDate(DATE_FORMAT.format(data.getSerializableExtra(
         "requiredDate")));
      request.setLocalTime(TIME_FORMAT.format(data.getSerializableExtra(
         "requiredTime")));
      request.setAnsprechpartner(data.getStringExtra(
         "requiredString"));

      request.setBemerkung(data.getStringExtra(
         "optionalString1"));

      // The lambda only wraps the service call; start decides when it runs.
      start(() -> auftragService.terminBestaetigen(request));
   }
   
   @Override
   public void deliverResult(TerminBestaetigungResponseDTO result)
   {
      // The base handling runs first; the toast is added only when the response is not null.
      super.deliverResult(result);
      
      if(result != null)
         Toast.makeText(
            context,
            R.string.auftrag_karte_uebergang_termin_bestaetigung,
            Toast.LENGTH_SHORT)
            .show();
   }
}
