/*
 * Starts work on the current order in two steps: execute opens the start-work input dialog under a
 * fresh request code, and onResultOk turns the dialog's extras into a ZurBearbeitungDTO and hands
 * the auftragService call to start. Both steps read the inherited quaralia field, and a result
 * only arrives after execute has opened the dialog.
 */
package app.quaralia.transition;

import android.content.Intent;

import app.list.adapter.AppLocator;
import app.transition.TransitionDialog;
import app.workflow.agent.StartWorkFragment;
import app.workflow.agent.StartWorkViewModelImpl;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ZurBearbeitungDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ZurBearbeitungResponseDTO;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

import z2.b.d.f.b0.systemchange.EditDialogFragment;

/**
 * Starts the work on an order in the system the user chooses. Same form as the system change,
 * bound to the start-work model (no preselection, remark optional).
 */
@ContextSingleton
@EBean
@ERoboguiceBean
public class AgentBeginntArbeitTransition extends TransitionDialog<ZurBearbeitungResponseDTO>
{
   @Override
   public void execute()
   {
      // A fresh request code lets onUserInputResult ignore results meant for other dialogs.
      requestCode = AppLocator.getInstance().nextRequestCode();
      // The dialog is the EditDialogFragment of the systemchange package, given the order,
      // StartWorkViewModelImpl as its model and R.string.select as the save label; startForResult
      // ties its answer to the request code chosen above.
      createDialog(R.string.auftrag_karte_uebergang_input_data, EditDialogFragment.class,
         EditDialogFragment.builder()
            .quaralia(quaralia)
            .confirmCancel(false)
            .modelClass(StartWorkViewModelImpl.class)
            .saveMenuRes(R.string.select)
            .args())
         .startForResult(requestCode);
   }

   @Override
   public void onResultOk(final Intent data)
   {
      // Runs only for an OK result; the remark is null when the dialog sent no BEMERKUNG_EXTRA.
      final ZurBearbeitungDTO request = new ZurBearbeitungDTO();
      request.setQuaraliaId(quaralia.getId());
      request.setBemerkung(data.getStringExtra(StartWorkFragment.BEMERKUNG_EXTRA));
      // A missing system id is sent as -1, as in the system change.
      request.setSystemId(data.getLongExtra(StartWorkFragment.SYSTEM_ID_EXTRA, -1L));

      // The request is complete before start runs, so the lambda only has to make the service
      // call.
      start(() -> auftragService.zurBearbeitung(request));
   }
}
