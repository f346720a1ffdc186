package app.rpc.handler;

import de.cyrinex.tam.rpc.exceptions.InternalServerException;

/**
 * ErrorHandler that swallows every failure, for calls where a null result from RpcExecutor is
 * enough and no UI should react.
 */
public class NoOpErrorHandler implements ErrorHandler {

    @Override
    public void deviceDisabled() {
        // do nothing
    }

    @Override
    public void interruptedError() {
        // do nothing
    }

    @Override
    public void ioError() {
        // do nothing
    }

    @Override
    public void serverError(InternalServerException e) {
        // do nothing
    }

    @Override
    public void sessionTokenInvalid() {
        // do nothing
    }

    @Override
    public void unexpectedError() {
        // do nothing
    }

    @Override
    public void unknownDevice() {
        // do nothing
    }

    @Override
    public void versionOutdated() {
        // do nothing
    }

}
