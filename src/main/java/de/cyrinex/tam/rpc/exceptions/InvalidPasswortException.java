/*
 * Message-only IOException for a rejected password; IOException handlers also catch it.
 */
package de.cyrinex.tam.rpc.exceptions;

import java.io.IOException;

public class InvalidPasswortException extends IOException {

    public InvalidPasswortException(String message){
        super(message);
    }
}
