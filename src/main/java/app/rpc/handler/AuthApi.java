/*
 * Authentication calls, each declaring IOException as its only checked failure, which matches
 * ApiCall.execute.
 */
package app.rpc.handler;

import de.cyrinex.tam.domain.User;
import de.cyrinex.tam.server.model.mobile.authentication.DeviceRegistrationResponseDTO;
import de.cyrinex.tam.server.model.mobile.authentication.EasyLoginResponseDTO;
import de.cyrinex.tam.server.model.mobile.authentication.LoginResponseDTO;
import de.cyrinex.tam.server.model.mobile.authentication.LogoutDTO;

import java.io.IOException;

public interface AuthApi {

    void keepAlive() throws IOException;

    /**
     * Overloaded with login(User); the two differ in parameters and in result type,
     * EasyLoginResponseDTO here versus LoginResponseDTO.
     */
    EasyLoginResponseDTO login(final String username, final String password) throws IOException;

    LoginResponseDTO login(final User user) throws IOException;

    void logout(final LogoutDTO request) throws IOException;

    DeviceRegistrationResponseDTO registerDevice() throws IOException;

}
