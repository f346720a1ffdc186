/*
 * Accepts or reserves the current order with no input: execute builds an AnnehmenDTO holding only
 * the order id and hands the service call straight to start, so no dialog result is involved.
 */
package app.quaralia.transition;

import app.transition.TransitionDialog;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AnnehmenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AnnehmenResponseDTO;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

/**
 * Accepts or reserves a published order; the server decides from the order which of the two it
 * becomes. No input is needed.
 */
@ContextSingleton
@EBean
@ERoboguiceBean
public class ReservierenTransition extends TransitionDialog<AnnehmenResponseDTO>
{
   @Override
   public void execute()
   {
      AnnehmenDTO request = new AnnehmenDTO();

      request.setQuaraliaId(quaralia.getId());

      // The server picks accept or reserve from the order, so the id is the only field set.
      start(() -> auftragService.annehmen(request));
   }
}
