package app.rpc.error;

import com.google.inject.Inject;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.rpc.exceptions.InternalServerException;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;

import roboguice.inject.ContextSingleton;

import app.rpc.handler.ErrorHandler;
import app.viewmodel.BaseViewModel;

/**
 * Each call is posted to the UI thread and delegated unchanged to the injected handler, so
 * subclasses inherit uniform RPC error reporting.
 */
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
	 * Drops the delegate before the base cleanup; any error callback arriving after release hits a
	 * null handler.
	 */
	@Override
	public void releaseResources() {
		this.rpcErrorHandler = null;
		super.releaseResources();
	}
	
	/**
	 * Runs on the UI thread because the delegate may touch views.
	 */
	@UiThread
	@Override
	public void deviceDisabled() {
		rpcErrorHandler.deviceDisabled();
	}

	@UiThread
	@Override
	public void interruptedError() {
		rpcErrorHandler.interruptedError();
	}

	@UiThread
	@Override
	public void ioError() {
		rpcErrorHandler.ioError();
		
	}

	@UiThread
	@Override
	public void serverError(InternalServerException error) {
		// The exception is passed through as received, including null.
		rpcErrorHandler.serverError(error);
		
	}

	@UiThread
	@Override
	public void sessionTokenInvalid() {
		rpcErrorHandler.sessionTokenInvalid();
		
	}

	@UiThread
	@Override
	public void unexpectedError() {
		rpcErrorHandler.unexpectedError();
		
	}

	@UiThread
	@Override
	public void unknownDevice() {
		rpcErrorHandler.unknownDevice();
		
	}

	@UiThread
	@Override
	public void versionOutdated() {
		rpcErrorHandler.versionOutdated();
				
	}
}
