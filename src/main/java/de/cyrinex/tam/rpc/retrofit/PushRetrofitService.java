/*
 * Declares the push endpoint that PushServiceRetrofitImpl calls.
 */
package de.cyrinex.tam.rpc.retrofit;

import de.cyrinex.tam.server.model.mobile.push.MarkAsReadDTO;
import de.cyrinex.tam.server.model.mobile.push.MarkAsReadResponseDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PushRetrofitService {

    /**
     * The DTO is serialized as the POST body by the configured converter.
     */
    @POST("/operationchannel/android/push/markAsRead")
    Call<MarkAsReadResponseDTO> markPushNotificationAsRead(@Body MarkAsReadDTO markAsReadDTO);
}
