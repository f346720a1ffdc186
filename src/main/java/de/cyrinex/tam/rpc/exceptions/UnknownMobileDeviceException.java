/*
 * Message-only IOException for an unknown mobile device; IOException handlers catch it.
 */
package de.cyrinex.tam.rpc.exceptions;

import java.io.IOException;

public class UnknownMobileDeviceException extends IOException {

    public UnknownMobileDeviceException(String message){
        super(message);
    }
}
