/*
 * Loader for the orders that still need attention: it asks the server for that list type and reads
 * and writes its response through the attention slot of auftragHolder.
 */
package app.auftrag.list;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.domain.ListResponse;
import de.cyrinex.tam.server.model.mobile.auftraege.ListDTO;

import org.androidannotations.annotations.EBean;

import roboguice.inject.ContextSingleton;

import app.order.list.OrderListType;

/**
 * Liefert die Liste der Auftraege, die noch Aufmerksamkeit erfordern.
 */
@ERoboguiceBean
@EBean
@ContextSingleton
public class AttentionAuftragLoader extends AbstractAuftragList {

    @Override
    public ListDTO createListRequest() {
        ListDTO request = super.createListRequest();
        // The base request is kept as built and only its list type is narrowed to the attention
        // list.
        request.setListenTyp(OrderListType.AgentBedarfAufmerksamkeit);
        return request;
    }

    @Override
    public ListResponse getCachedResponse() {
        // This getter, the has check below and storeResponse all use the same attention slot, so a
        // stored response is what later counts as cached.
        return auftragHolder.getAufmerksamkeitAuftraege();
    }

    @Override
    public boolean hasCachedResponse() {
        return auftragHolder.hasAufmerksamkeitAuftraege();
    }

    @Override
    public void storeResponse(ListResponse response) {
        auftragHolder.setAufmerksamkeitAuftraege(response);
    }
}
