/*
 * Marks push messages as read: the given ids are copied into a MarkAsReadDTO, posted through the
 * injected service, and the response is passed to the inherited parseResponse.
 */
package de.cyrinex.tam.rpc.retrofit;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.cyrinex.tam.server.model.mobile.push.MarkAsReadDTO;
import de.cyrinex.tam.server.model.mobile.push.MarkAsReadResponseDTO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Set;

import retrofit2.Response;

import app.rpc.handler.PushApi;
import app.net.response.ResponseHelper;

@Singleton
public class PushServiceRetrofitImpl extends ResponseHelper implements PushApi {

    @Inject
    public PushRetrofitService retrofitService;

    @Override
    public MarkAsReadResponseDTO markPushNotificationAsRead(final Set<Long> messageIds) throws IOException {
        MarkAsReadDTO markAsReadDTO = new MarkAsReadDTO();
        // The list is set before the loop so that addId appends to a new empty list. An empty set
        // posts an empty list, and the list follows the set's iteration order.
        markAsReadDTO.setIds(new ArrayList<Long>());
        for (Long currentId : messageIds) {
            markAsReadDTO.addId(currentId);
        }

        Response<MarkAsReadResponseDTO> response = retrofitService.markPushNotificationAsRead(markAsReadDTO).execute();
        return parseResponse(response);
    }
}
