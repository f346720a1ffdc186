/*
 * Message-only IOException for an unknown method; IOException handlers also catch it.
 */
package de.cyrinex.tam.rpc.exceptions;

import java.io.IOException;

public class MethodUnknownException extends IOException {

    public MethodUnknownException(String message){
        super(message);
    }
}
