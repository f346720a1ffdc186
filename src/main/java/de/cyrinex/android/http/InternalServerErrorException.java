/*
 * Checked IOException subtype for an internal server error. Its four constructors pass message and
 * cause straight to IOException, so handlers of IOException also catch it.
 */
package de.cyrinex.android.http;

import java.io.IOException;

public class InternalServerErrorException extends IOException {

    public InternalServerErrorException() {
        super();
    }

    public InternalServerErrorException(String message) {
        super(message);
    }

    public InternalServerErrorException(String message, Throwable cause) {
        super(message, cause);
    }

    public InternalServerErrorException(Throwable cause) {
        super(cause);
    }
}
