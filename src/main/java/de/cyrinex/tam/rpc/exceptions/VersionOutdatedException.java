/*
 * Message-only IOException for an outdated version; IOException handlers also catch it.
 */
package de.cyrinex.tam.rpc.exceptions;

import java.io.IOException;

public class VersionOutdatedException extends IOException {

    public VersionOutdatedException(String message){
        super(message);
    }
}
