/*
 * Acts as a per-context decorator around an injected ErrorHandler. Each overridden callback is
 * marked @UiThread, so the AndroidAnnotations-generated subclass posts it to the main thread.
 * There it is forwarded to rpcErrorHandler unchanged, but only while that delegate is still set.
 */
package app.rpc.error;

import com.google.inject.Inject;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.rpc.exceptions.InternalServerException;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

import roboguice.inject.ContextSingleton;

import app.rpc.handler.ErrorHandler;
import app.viewmodel.BaseViewModel;

@ContextSingleton
@ERoboguiceBean
@EBean
/**
 * Leitet alle RPC-Fehler im UI-Thread an den injizierten Error-Handler weiter.
 */
public abstract class RpcErrorHandlerBase extends BaseViewModel implements ErrorHandler {

	/**
	 * RPC Error-Handler, an den delegiert wird
	 */
	@Inject
	public ErrorHandler rpcErrorHandler;
	
	/**
	 * Drops the delegate before the base cleanup; an error callback arriving after release is
	 * dropped.
	 */
	@Override
	public void releaseResources() {
		this.rpcErrorHandler = null;
		super.releaseResources();
	}
	
	@UiThread
	@Override
	public void deviceDisabled() {
		// Because @UiThread defers execution, a callback posted before releaseResources can run
		// after it. The null check makes such late calls no-ops instead of NullPointerExceptions.
		if (rpcErrorHandler != null) rpcErrorHandler.deviceDisabled();
	}

	@UiThread
	@Override
	public void interruptedError() {
		if (rpcErrorHandler != null) rpcErrorHandler.interruptedError();
	}

	@UiThread
	@Override
	public void ioError() {
		if (rpcErrorHandler != null) rpcErrorHandler.ioError();
		
	}

	@UiThread
	@Override
	public void serverError(InternalServerException error) {
		// The exception reaches the delegate as received, with no wrapping or logging here.
		if (rpcErrorHandler != null) rpcErrorHandler.serverError(error);
		
	}

	@UiThread
	@Override
	public void sessionTokenInvalid() {
		if (rpcErrorHandler != null) rpcErrorHandler.sessionTokenInvalid();
		
	}

	@UiThread
	@Override
	public void unexpectedError() {
		if (rpcErrorHandler != null) rpcErrorHandler.unexpectedError();
		
	}

	@UiThread
	@Override
	public void unknownDevice() {
		if (rpcErrorHandler != null) rpcErrorHandler.unknownDevice();
		
	}

	@UiThread
	@Override
	public void versionOutdated() {
		if (rpcErrorHandler != null) rpcErrorHandler.versionOutdated();
				
	}
}
