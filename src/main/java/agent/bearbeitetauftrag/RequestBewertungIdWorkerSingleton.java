/*
 * A context-scoped subclass that supplies the threading its parent's annotations describe.
 * requestBewertungId runs the base request as a background task under REQUEST_BEWERTUNG_ID_WORKER,
 * so dismissProgress can cancel it. openTimBewertung calls the base directly on the main thread
 * and posts it to the UI thread otherwise. Instances come either from the injector, one per
 * context, or from getInstance_ with an extra, which builds a new instance each time and injects
 * its members.
 */
package agent.bearbeitetauftrag;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.inject.Inject;

import de.cyrinex.tam.server.model.mobile.workflow.agents.TimBewertungsInfoDTO;

import org.androidannotations.api.UiThreadExecutor;


import roboguice.inject.ContextSingleton;
import org.androidannotations.api.BackgroundExecutor;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@ContextSingleton
public final class RequestBewertungIdWorkerSingleton extends RequestBewertungIdWorker
{
	/**
	 * Stored by the two-argument constructor; nothing here reads it.
	 */
	public Object _extra_;
	public Context context;

	@Inject
	public RequestBewertungIdWorkerSingleton( Context context )
	{
		this.context = context;
		setup();
	}

	public static RequestBewertungIdWorkerSingleton getInstance_( Context context )
	{
		// The injector returns the context-scoped instance, so repeated calls with one context
		// give the same object.
		return RoboGuice.getInjector( context ).getInstance( RequestBewertungIdWorkerSingleton.class );
	}

	public static RequestBewertungIdWorkerSingleton getInstance_( Context context, Object extra )
	{
		RoboInjector injector = RoboGuice.getInjector( context );
		// Built by hand, so this is a separate instance, not the context singleton.
		RequestBewertungIdWorkerSingleton instance = new RequestBewertungIdWorkerSingleton( context, extra );
		injector.injectMembersWithoutViews( instance );
		return instance;
	}

	public RequestBewertungIdWorkerSingleton( Context context, Object extra )
	{
		this.context = context;
		this._extra_ = extra;
		setup();
	}

	/**
	 * Has no body; the constructors and rebind still call it.
	 */
	private void setup()
	{
	}

	public void rebind( Context context_ )
	{
		// Swaps in a new context for later dialogs and TIM starts.
		context = context_;
		setup();
	}

	@Override
	public void openTimBewertung( final @NonNull TimBewertungsInfoDTO bewertung )
	{
		// Already on the main thread, the base method runs at once; otherwise it is posted without
		// delay.
		if ( Thread.currentThread() == Looper.getMainLooper().getThread() )
		{
			super.openTimBewertung( bewertung );
		}
		else
		{
			UiThreadExecutor.runTask( "", new Runnable()
			{
				@Override
				public void run()
				{
					RequestBewertungIdWorkerSingleton.this.superOpenTimBewertungOnUi( bewertung );
				}
			}, 0 );
		}
	}

	private void superOpenTimBewertungOnUi( @NonNull final TimBewertungsInfoDTO bewertung )
	{
		super.openTimBewertung( bewertung );
	}

	@Override
	public void requestBewertungId( final @NonNull TimBewertungsInfoDTO bewertung )
	{
		BackgroundExecutor.execute( new BackgroundExecutor.Task( REQUEST_BEWERTUNG_ID_WORKER, 0, "" )
		{
			@Override
			public void execute()
			{
				try
				{
					RequestBewertungIdWorkerSingleton.this.superRequestBewertungId( bewertung );
				}
				catch ( Throwable e )
				{
					// Any failure goes to the default uncaught-exception handler instead of being
					// lost inside the executor.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException( Thread.currentThread(), e );
				}
			}
		} );
	}

	private void superRequestBewertungId( final @NonNull TimBewertungsInfoDTO bewertung )
	{
		super.requestBewertungId( bewertung );
	}
}
