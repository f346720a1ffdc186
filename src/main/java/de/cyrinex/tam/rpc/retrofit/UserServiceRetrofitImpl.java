/*
 * Adapts the authentication API to the injected service. The callers' arguments become request
 * DTOs, each Call runs synchronously, and every Response goes to the inherited parseResponse.
 * Logout and keep-alive run parseResponse only for what it does on failure and discard its result.
 */
package de.cyrinex.tam.rpc.retrofit;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.cyrinex.tam.domain.User;
import de.cyrinex.tam.server.model.mobile.authentication.DeviceRegistrationDTO;
import de.cyrinex.tam.server.model.mobile.authentication.DeviceRegistrationResponseDTO;
import de.cyrinex.tam.server.model.mobile.authentication.EasyLoginDTO;
import de.cyrinex.tam.server.model.mobile.authentication.EasyLoginResponseDTO;
import de.cyrinex.tam.server.model.mobile.authentication.KeepAliveDTO;
import de.cyrinex.tam.server.model.mobile.authentication.LoginResponseDTO;
import de.cyrinex.tam.server.model.mobile.authentication.LogoutDTO;

import java.io.IOException;

import retrofit2.Response;

import app.rpc.handler.AuthApi;
import app.net.response.ResponseHelper;

@Singleton
public class UserServiceRetrofitImpl extends ResponseHelper implements AuthApi {

    @Inject
    public UserRetrofitService userService;

    @Override
    public LoginResponseDTO login(final User user) throws IOException {
        // The request body comes from user.getLoginDTO(), so a null user fails with
        // NullPointerException before any request is sent.
        final Response<LoginResponseDTO> response = this.userService.login(user.getLoginDTO()).execute();
        return parseResponse(response);
    }

    @Override
    public DeviceRegistrationResponseDTO registerDevice() throws IOException {
        // Registration takes no caller input; the body is a new DeviceRegistrationDTO with its
        // constructor defaults.
        final Response<DeviceRegistrationResponseDTO> response = this.userService.registerDevice(new DeviceRegistrationDTO()).execute();
        return parseResponse(response);
    }

    @Override
    public void logout(final LogoutDTO logoutDTO) throws IOException {
        // parseResponse still runs, so whatever it does on a failed reply applies here too; only
        // its return value is dropped.
        parseResponse(this.userService.logout(logoutDTO).execute());
    }

    @Override
    public EasyLoginResponseDTO login(final String benutzerName, final String firebaseToken) throws IOException {
        // The user name goes in through the constructor and the Firebase token through a setter,
        // and both are sent unchanged, null included.
        EasyLoginDTO easyLoginDTO = new EasyLoginDTO(benutzerName);
        easyLoginDTO.setFirebaseToken(firebaseToken);

        final Response<EasyLoginResponseDTO> response = this.userService.login(easyLoginDTO).execute();
        return parseResponse(response);
    }

    @Override
    public void keepAlive() throws IOException {
        // Uses a new empty KeepAliveDTO on each call; like logout, it returns nothing and relies
        // on parseResponse only for its error handling.
        parseResponse(this.userService.keepAlive(new KeepAliveDTO()).execute());
    }
}
