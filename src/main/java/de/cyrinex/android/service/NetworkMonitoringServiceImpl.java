/*
 * Runs the inherited network monitoring on a background worker and always delivers status
 * broadcasts on the main thread, whatever thread asks for them. A connectivity listener is
 * registered before the base service's onCreate runs. The nested builder produces intents that
 * target this service class.
 */
package de.cyrinex.android.service;

import android.content.Context;
import android.os.Looper;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.ServiceIntentBuilder;

import app.network.NetworkMonitorService;

public final class NetworkMonitoringServiceImpl extends NetworkMonitorService
{

	private void initMonitoring()
	{
		registerConnectivityListener();
	}

	public static MonitoringServiceBuilder newBuilder(Context context)
	{
		return new MonitoringServiceBuilder(context);
	}

	@Override
	public void monitorNetwork()
	{
		// Hands the base monitorNetwork to BackgroundExecutor with zero delay, so the caller
		// returns at once. Any Throwable is passed to the default uncaught-exception handler
		// rather than ending silently on the worker thread.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("WORKER", 0L, "")
		{
			@Override
			public void execute()
			{
				try
				{
					NetworkMonitoringServiceImpl.super.monitorNetwork();
				}
				catch (Throwable errorThrownByProbeExecutor)
				{
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), errorThrownByProbeExecutor);
				}
			}
		});
	}

	@Override
	public void sendStatusBroadcast(final Boolean status)
	{
		// On the main looper's thread the base method is called directly. From any other thread it
		// is posted through UiThreadExecutor with zero delay.
		if (Thread.currentThread() == Looper.getMainLooper().getThread())
		{
			super.sendStatusBroadcast(status);
		}
		else
		{
			UiThreadExecutor.runTask("", new Runnable()
			{
				@Override
				public void run()
				{
					NetworkMonitoringServiceImpl.super.sendStatusBroadcast(status);
				}
			}, 0);
		}
	}

	@Override
	public void onCreate()
	{
		// The listener is registered first, before the base onCreate runs.
		initMonitoring();
		super.onCreate();
	}

	public static class MonitoringServiceBuilder extends ServiceIntentBuilder<MonitoringServiceBuilder>
	{

		public MonitoringServiceBuilder(Context context)
		{
			super(context, NetworkMonitoringServiceImpl.class);
		}

	}
}
