/*
 * Accepts the current order for the user's team without input: execute fills an AnnehmenTeamDTO
 * with the order id and hands the annehmen call to start at once.
 */
package app.quaralia.transition;

import app.transition.TransitionDialog;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AnnehmenTeamDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AnnehmenTeamResponseDTO;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

/**
 * Accepts an order offered to the user's team. No input is needed.
 */
@ContextSingleton
@EBean
@ERoboguiceBean
public class TeamAngenommenTransition extends TransitionDialog<AnnehmenTeamResponseDTO>
{
   @Override
   public void execute()
   {
      AnnehmenTeamDTO request = new AnnehmenTeamDTO();

      request.setQuaraliaId(quaralia.getId());

      // The AnnehmenTeamDTO argument selects the team variant of annehmen, not the one used by
      // ReservierenTransition.
      start(() -> auftragService.annehmen(request));
   }
}
