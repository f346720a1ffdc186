/*
 * Order list that asks the server for the agent's own orders and keeps its cached response in the
 * eigene slot of AuftragListHolder. It also listens for the sign-changing activity result and
 * copies the new sign onto the matching order already shown.
 */
package app.auftrag.list;

import android.app.Activity;
import android.content.Intent;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.domain.ListResponse;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.ListDTO;

import org.androidannotations.annotations.EBean;

import roboguice.event.Observes;
import roboguice.inject.ContextSingleton;

import app.order.list.OrderListType;
import app.transition.TransitionMenuController;

@EBean
@ContextSingleton
@ERoboguiceBean
public class OwnAuftragListFragment extends AbstractAuftragList {

  @Override public ListDTO createListRequest() {
    ListDTO rqDto = super.createListRequest();
    rqDto.setListenTyp(OrderListType.AgentEigeneAuftraege);
    return rqDto;
  }

  @Override public boolean hasCachedResponse() {
    return auftragHolder.hasEigeneAuftraege();
  }

  @Override public ListResponse getCachedResponse() {
    return auftragHolder.getEigeneAuftraege();
  }

  @Override public void storeResponse(ListResponse mappedResponse) {
    auftragHolder.setEigeneAuftraege(mappedResponse);
  }

  public void onZeichenAgentChanged(@Observes roboguice.activity.event.OnActivityResultEvent event) {
    // The order is read from the quaralia extra, the key under which ZeichenAgentFragment puts the
    // edited order. An order the adapter does not hold gives position -1 and is ignored.
    if (event.getResultCode() == Activity.RESULT_OK && event.getRequestCode() == TransitionMenuController.ZEICHEN_AGENT_CHANGE_REQUEST) {
      Intent result = event.getData();
      Quaralia modifiedQuaralia =
        (Quaralia) result.getSerializableExtra("quaralia");
      int position = adapter.getPosition(modifiedQuaralia);
      if (position > -1) {
        Quaralia quaralia = adapter.getItem(position);
        quaralia.setZeichenAgent(modifiedQuaralia.getZeichenAgent());
        adapter.notifyDataSetChanged();
      }
    }
  }

}
