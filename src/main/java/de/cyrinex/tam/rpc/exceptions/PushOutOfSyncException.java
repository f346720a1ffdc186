/*
 * Message-only IOException for push being out of sync; IOException handlers catch it.
 */
package de.cyrinex.tam.rpc.exceptions;

import java.io.IOException;

public class PushOutOfSyncException extends IOException {

    public PushOutOfSyncException(String message) {
        super(message);
    }
}
