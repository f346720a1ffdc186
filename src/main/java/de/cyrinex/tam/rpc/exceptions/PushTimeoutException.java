/*
 * Message-only IOException for a push timeout; IOException handlers also catch it.
 */
package de.cyrinex.tam.rpc.exceptions;

import java.io.IOException;

public class PushTimeoutException extends IOException {

    public PushTimeoutException(String message) {
        super(message);
    }
}
