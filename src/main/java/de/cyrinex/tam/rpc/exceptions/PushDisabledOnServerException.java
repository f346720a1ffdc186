/*
 * Message-only IOException for push disabled on the server; IOException handlers catch it.
 */
package de.cyrinex.tam.rpc.exceptions;

import java.io.IOException;

public class PushDisabledOnServerException extends IOException {

    public PushDisabledOnServerException(String message) {
        super(message);
    }
}
