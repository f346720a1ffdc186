/*
 * Message-only IOException for an invalid session token; IOException handlers catch it.
 */
package de.cyrinex.tam.rpc.exceptions;

import java.io.IOException;

public class InvalidSessionTokenException extends IOException {

    public InvalidSessionTokenException(String message){
        super(message);
    }
}
