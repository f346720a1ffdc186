/*
 * Message-only IOException for an expired session token; IOException handlers catch it.
 */
package de.cyrinex.tam.rpc.exceptions;

import java.io.IOException;

public class SessionTokenExpiredException extends IOException {

    public SessionTokenExpiredException(String message){
        super(message);
    }
}
