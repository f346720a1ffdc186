/*
 * One callback per failure category that RpcExecutor.execute maps a caught exception to;
 * implementations choose the reaction, from dialogs to doing nothing.
 */
package app.rpc.handler;

import de.cyrinex.tam.rpc.exceptions.InternalServerException;

public interface ErrorHandler {

    void deviceDisabled();

    void interruptedError();

    void ioError();

    void serverError(final InternalServerException e);

    void sessionTokenInvalid();

    void unexpectedError();

    void unknownDevice();

    void versionOutdated();

}
