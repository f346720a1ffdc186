/*
 * Message-only IOException for an internal server error; IOException handlers catch it.
 */
package de.cyrinex.tam.rpc.exceptions;

import java.io.IOException;

public class InternalServerException extends IOException {

    public InternalServerException(String message){
        super(message);
    }
}
