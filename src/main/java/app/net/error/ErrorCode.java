/*
 * Maps numeric error codes reported by the server to typed IOException subclasses. Each constant
 * pairs one code with an exception class, and exceptionFromCode scans the constants, builds the
 * matching exception reflectively through its String constructor, and falls back to a plain
 * IOException when no constant matches or construction fails.
 */
package app.net.error;

import de.cyrinex.tam.rpc.exceptions.DeviceDisabledException;
import de.cyrinex.tam.rpc.exceptions.DocumentNotFoundException;
import de.cyrinex.tam.rpc.exceptions.InternalServerException;
import de.cyrinex.tam.rpc.exceptions.InvalidPasswortException;
import de.cyrinex.tam.rpc.exceptions.InvalidSessionTokenException;
import de.cyrinex.tam.rpc.exceptions.MethodUnknownException;
import de.cyrinex.tam.rpc.exceptions.PushDisabledOnServerException;
import de.cyrinex.tam.rpc.exceptions.PushOutOfSyncException;
import de.cyrinex.tam.rpc.exceptions.PushTimeoutException;
import de.cyrinex.tam.rpc.exceptions.SessionTokenExpiredException;
import de.cyrinex.tam.rpc.exceptions.TooManyInvalidAuthAttemptsException;
import de.cyrinex.tam.rpc.exceptions.UnknownAuthenticationException;
import de.cyrinex.tam.rpc.exceptions.UnknownMobileDeviceException;
import de.cyrinex.tam.rpc.exceptions.UnknownUserException;
import de.cyrinex.tam.rpc.exceptions.VersionOutdatedException;

import java.io.IOException;

/**
 * The codes are distinct across all constants, so the scan finds at most one match. A new constant
 * needs an unused code and an exception class with a public constructor taking a single String,
 * because getConstructor only finds public constructors.
 */
public enum ErrorCode {
    INVALID_SESSION_TOKEN(220, InvalidSessionTokenException.class),
    SESSION_TOKEN_EXPIRED(225, SessionTokenExpiredException.class),
    PUSH_TIMEOUT(240, PushTimeoutException.class),
    UNKNOWN_MOBILE_DEVICE(250, UnknownMobileDeviceException.class),
    DEVICE_DISABLED(251, DeviceDisabledException.class),
    UNKNOWN_AUTHENTICATION_ERROR(252, UnknownAuthenticationException.class),
    VERSION_OUTDATED(253, VersionOutdatedException.class),
    UNKNOWN_USER(255, UnknownUserException.class),
    INVALID_PASSWORT(260, InvalidPasswortException.class),
    TOO_MANY_INVALID_AUTH_ATTEMPTS(265, TooManyInvalidAuthAttemptsException.class),
    DOCUMENT_NOT_FOUND(403, DocumentNotFoundException.class),
    UNEXPECTED_FAILURE(500, InternalServerException.class),
    METHOD_UNKNOWN(501, MethodUnknownException.class),
    PUSH_DISABLED_ON_SERVER(505, PushDisabledOnServerException.class),
    PUSH_OUT_OF_SYNC(510, PushOutOfSyncException.class);


    public int code;
    public Class<? extends IOException> errorClass;

    private ErrorCode(int Code, Class<? extends IOException> errorClass) {
        this.code = Code;
        this.errorClass = errorClass;
    }

    /**
     * Never returns null. For example, code 260 with message "wrong" yields an
     * InvalidPasswortException carrying "wrong", while code 999 matches no constant and yields a
     * plain IOException with the same message.
     */
    public static IOException exceptionFromCode(int code, String message) {
        IOException result = null;
        for (ErrorCode error : values()) {
            if (error.code == code) {
                try {
                    result = error.errorClass.getConstructor(String.class).newInstance(message);
                } catch (Exception ignore) {
                    result = new IOException(message);
                }
                break;
            }
        }

        if (result == null) {
            result = new IOException(message);
        }

        return result;
    }
}
