/*
 * Runs one ApiCall, logs any failure and reports it through exactly one ErrorHandler callback,
 * returning null instead of throwing. Catch order matters: InterruptedIOException and
 * JsonParseException are IOException subclasses and come before the IOException clause, or they
 * would be reported as ioError.
 */
package app.rpc.handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.JsonParseException;

import de.cyrinex.tam.rpc.exceptions.DeviceDisabledException;
import de.cyrinex.tam.rpc.exceptions.InternalServerException;
import de.cyrinex.tam.rpc.exceptions.InvalidSessionTokenException;
import de.cyrinex.tam.rpc.exceptions.SessionTokenExpiredException;
import de.cyrinex.tam.rpc.exceptions.UnknownAuthenticationException;
import de.cyrinex.tam.rpc.exceptions.UnknownMobileDeviceException;
import de.cyrinex.tam.rpc.exceptions.VersionOutdatedException;

import java.io.IOException;
import java.io.InterruptedIOException;

import roboguice.util.Ln;

public class RpcExecutor {

    public static void logError(final Throwable e) {
        Ln.e(e);
    }

    /**
     * A call that returns null on success looks the same to the caller as a failure already
     * reported to errorHandler.
     */
    @Nullable
    public static <T> T execute(final ApiCall<T> apiCall, @NonNull final ErrorHandler errorHandler) {
        try {
            return apiCall.execute();
        } catch (InvalidSessionTokenException e) {
            logError(e);

            errorHandler.sessionTokenInvalid();
        } catch (SessionTokenExpiredException e) {
            logError(e);

            errorHandler.sessionTokenInvalid();
        } catch (UnknownMobileDeviceException e) {
            logError(e);

            errorHandler.unknownDevice();
        } catch (DeviceDisabledException e) {
            logError(e);

            errorHandler.deviceDisabled();
        } catch (UnknownAuthenticationException e) {
            logError(e);

            errorHandler.sessionTokenInvalid();
        } catch (VersionOutdatedException e) {
            logError(e);

            errorHandler.versionOutdated();
        } catch (InternalServerException e) {
            logError(e);

            errorHandler.serverError(e);
        } catch (InterruptedIOException e) {
            logError(e);

            errorHandler.interruptedError();
        } catch (JsonParseException e) {
            logError(e);

            errorHandler.unexpectedError();
        } catch (IOException e) {
            logError(e);

            errorHandler.ioError();
        } catch (Throwable e) {
            logError(e);

            errorHandler.unexpectedError();
        }

        return null;
    }

}
