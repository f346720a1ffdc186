/*
 * Subclasses CockpitViewModel to apply its threading. loadInBackground runs in a
 * BackgroundExecutor task, and processResponse checks that it runs off the main thread.
 * showTotals, showRefreshTime and each error callback are posted to the UI thread through
 * UiThreadExecutor. Instances come from RoboGuice, either the one scoped to a Context or a fresh
 * one built with extra data and member injection. rebind swaps the stored Context.
 */
package app.ui.cockpit;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.inject.Inject;

import de.cyrinex.tam.rpc.exceptions.InternalServerException;
import de.cyrinex.tam.server.model.mobile.auftraege.InfoCockpitResponseDTO;


import java.util.Date;

import roboguice.inject.ContextSingleton;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

/**
 * For getInstance_(context), the injector hands out one instance per Context.
 */
@ContextSingleton
public final class CockpitViewModelProxy
  extends CockpitViewModel
{
  public Context context_;
  public Object data_;
  
  @Inject
  public CockpitViewModelProxy(Context context)
  {
    this.context_ = context;
    setUp();
  }
  
  public static CockpitViewModelProxy getInstance_(Context context)
  {
    return RoboGuice.getInjector(context).getInstance(CockpitViewModelProxy.class);
  }
  
  @Override
  public void deviceDisabled()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        CockpitViewModelProxy.super.deviceDisabled();
      }
    }, 0L);
  }
  
  @Override
  public void processResponse(@Nullable InfoCockpitResponseDTO body)
  {
    // Rejects calls made from the main thread before delegating; loadInBackground calls this from
    // its background task, so the normal path passes the check.
    BackgroundExecutor.checkBgThread();
    super.processResponse(body);
  }
  
  @Override
  public void loadInBackground()
  {
    // Runs the superclass load, including the RPC call, off the UI thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "")
    {
      @Override
      public void execute()
      {
        try
        {
          CockpitViewModelProxy.super.loadInBackground();
          return;
        }
        catch (Throwable throwable)
        {
          // Any failure from the load, including errors thrown by processResponse, goes to the
          // default uncaught-exception handler together with the worker thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }
  
  @Override
  public void interruptedError()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        CockpitViewModelProxy.super.interruptedError();
      }
    }, 0L);
  }
  
  @Override
  public void ioError()
  {
    // The outer Runnable posts a second one, so super.ioError runs only after two UI-thread hops.
    // Its showTotals(null) call then dispatches to this class and is posted once more.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        UiThreadExecutor.runTask("", new Runnable()
        {
          @Override
          public void run()
          {
            CockpitViewModelProxy.super.ioError();
          }
        }, 0L);
      }
    }, 0L);
  }
  
  @Override
  public void showRefreshTime(final Date time)
  {
    // UI-thread methods are posted through UiThreadExecutor.runTask with zero delay. Arguments are captured as final
    // for the Runnable.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        CockpitViewModelProxy.super.showRefreshTime(time);
      }
    }, 0L);
  }
  
  @Override
  public void showTotals(@Nullable final CockpitTotals totals)
  {
    // totals may be null, as when it comes from ioError, and is passed through as is.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        CockpitViewModelProxy.super.showTotals(totals);
      }
    }, 0L);
  }
  
  /**
   * Only context_ changes; data_ and injected members are kept.
   */
  public void rebind(Context context)
  {
    this.context_ = context;
    setUp();
  }
  
  @Override
  public void serverError(final InternalServerException ex)
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        CockpitViewModelProxy.super.serverError(ex);
      }
    }, 0L);
  }
  
  @Override
  public void sessionTokenInvalid()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        CockpitViewModelProxy.super.sessionTokenInvalid();
      }
    }, 0L);
  }
  
  @Override
  public void unexpectedError()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        CockpitViewModelProxy.super.unexpectedError();
      }
    }, 0L);
  }
  
  @Override
  public void unknownDevice()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        CockpitViewModelProxy.super.unknownDevice();
      }
    }, 0L);
  }
  
  @Override
  public void versionOutdated()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        CockpitViewModelProxy.super.versionOutdated();
      }
    }, 0L);
  }
  
  public static CockpitViewModelProxy getInstance_(Context context, Object data)
  {
    RoboInjector injector = RoboGuice.getInjector(context);
    // Constructed directly rather than taken from the injector, so each call gets a new instance
    // outside the per-Context scope, and its @Inject fields are filled afterwards.
    CockpitViewModelProxy proxy = new CockpitViewModelProxy(context, data);
    injector.injectMembersWithoutViews(proxy);
    return proxy;
  }
  
  private void setUp() {}
  
  public CockpitViewModelProxy(Context context, Object data)
  {
    this.context_ = context;
    this.data_ = data;
    setUp();
  }
}
