/*
 * Declares the authentication endpoints: login, easy login, device registration, logout and
 * keep-alive. Each one takes a DTO as the POST body and returns a Call typed to its response DTO.
 */
package de.cyrinex.tam.rpc.retrofit;

import de.cyrinex.tam.server.model.mobile.authentication.DeviceRegistrationDTO;
import de.cyrinex.tam.server.model.mobile.authentication.DeviceRegistrationResponseDTO;
import de.cyrinex.tam.server.model.mobile.authentication.EasyLoginDTO;
import de.cyrinex.tam.server.model.mobile.authentication.EasyLoginResponseDTO;
import de.cyrinex.tam.server.model.mobile.authentication.KeepAliveDTO;
import de.cyrinex.tam.server.model.mobile.authentication.KeepAliveResponseDTO;
import de.cyrinex.tam.server.model.mobile.authentication.LoginDTO;
import de.cyrinex.tam.server.model.mobile.authentication.LoginResponseDTO;
import de.cyrinex.tam.server.model.mobile.authentication.LogoutDTO;
import de.cyrinex.tam.server.model.mobile.authentication.LogoutResponseDTO;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserRetrofitService {

    /**
     * Both login methods share one name but post to different paths; Java chooses between them by
     * argument type, so a LoginDTO always reaches this path and never the easyLogin one.
     */
    @POST("/operationchannel/android/auth/login")
    Call<LoginResponseDTO> login(@Body LoginDTO loginDTO);

    @POST("/operationchannel/android/auth/register")
    Call<DeviceRegistrationResponseDTO> registerDevice(@Body DeviceRegistrationDTO deviceRegistrationDTO);

    @POST("/operationchannel/android/auth/logout")
    Call<LogoutResponseDTO> logout(@Body LogoutDTO logoutDTO);

    @POST("/operationchannel/android/auth/easyLogin")
    Call<EasyLoginResponseDTO> login(@Body EasyLoginDTO easyLoginDTO);

    /**
     * Callers send a KeepAliveDTO and receive a KeepAliveResponseDTO, unlike logout, which has a
     * typed response the caller never sees.
     */
    @POST("/operationchannel/android/auth/keepAlive")
    Call<KeepAliveResponseDTO> keepAlive(@Body KeepAliveDTO keepAliveDTO);
}
