/*
 * Message-only IOException for a missing document; IOException handlers also catch it.
 */
package de.cyrinex.tam.rpc.exceptions;

import java.io.IOException;

public class DocumentNotFoundException extends IOException {
    public DocumentNotFoundException(String message) {
        super(message);
    }
}
