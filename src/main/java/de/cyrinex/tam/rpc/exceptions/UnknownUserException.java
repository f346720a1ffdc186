/*
 * Message-only IOException for an unknown user; IOException handlers also catch it.
 */
package de.cyrinex.tam.rpc.exceptions;

import java.io.IOException;

public class UnknownUserException extends IOException {

    public UnknownUserException(String message){
        super(message);
    }
}
