/*
 * Message-only IOException for a disabled device; IOException handlers also catch it.
 */
package de.cyrinex.tam.rpc.exceptions;

import java.io.IOException;

public class DeviceDisabledException extends IOException {

    public DeviceDisabledException(String message) {
        super(message);
    }
}
