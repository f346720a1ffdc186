/*
 * Message-only IOException for an unknown authentication failure; IOException handlers catch it.
 */
package de.cyrinex.tam.rpc.exceptions;

import java.io.IOException;

public class UnknownAuthenticationException extends IOException {

    public UnknownAuthenticationException(String message) {
        super(message);
    }
}
