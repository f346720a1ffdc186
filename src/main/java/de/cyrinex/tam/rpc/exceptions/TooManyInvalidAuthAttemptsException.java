/*
 * Message-only IOException for too many invalid authentication attempts; IOException handlers
 * catch it.
 */
package de.cyrinex.tam.rpc.exceptions;

import java.io.IOException;

public class TooManyInvalidAuthAttemptsException extends IOException {

    public TooManyInvalidAuthAttemptsException(String message) {
        super(message);
    }
}
