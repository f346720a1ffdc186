package app.ui.cockpit;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.inject.Inject;

import de.cyrinex.tam.rpc.exceptions.InternalServerException;
import de.cyrinex.tam.server.model.mobile.auftraege.InfoCockpitResponseDTO;

import j3.h.r;

import java.util.Date;

import roboguice.inject.ContextSingleton;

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
    return j3.a.c(context).getInstance(CockpitViewModelProxy.class);
  }
  
  @Override
  public void deviceDisabled()
  {
    g3.a.b.b.e("", new Runnable()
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
    // Checks the calling thread first, enforcing @SupposeBackground before running the
    // aggregation.
    g3.a.b.a.e();
    super.processResponse(body);
  }
  
  @Override
  public void loadInBackground()
  {
    // The load task is queued with empty id and serial and zero delay. A failure goes to the
    // default uncaught handler.
    g3.a.b.a.l(new g3.a.b.a.c("", 0L, "")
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
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }
  
  @Override
  public void interruptedError()
  {
    g3.a.b.b.e("", new Runnable()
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
    g3.a.b.b.e("", new Runnable()
    {
      @Override
      public void run()
      {
        // Posted twice: the outer hop reaches the UI executor, and the inner one re-posts, so the
        // superclass ioError and its showTotals(null) run a step later.
        g3.a.b.b.e("", new Runnable()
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
    // UI-thread methods are posted through b.e with zero delay. Arguments are captured as final
    // for the Runnable.
    g3.a.b.b.e("", new Runnable()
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
    g3.a.b.b.e("", new Runnable()
    {
      @Override
      public void run()
      {
        CockpitViewModelProxy.super.showTotals(totals);
      }
    }, 0L);
  }
  
  public void rebind(Context context)
  {
    this.context_ = context;
    setUp();
  }
  
  @Override
  public void serverError(final InternalServerException ex)
  {
    g3.a.b.b.e("", new Runnable()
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
    g3.a.b.b.e("", new Runnable()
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
    g3.a.b.b.e("", new Runnable()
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
    g3.a.b.b.e("", new Runnable()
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
    g3.a.b.b.e("", new Runnable()
    {
      @Override
      public void run()
      {
        CockpitViewModelProxy.super.versionOutdated();
      }
    }, 0L);
  }
  
  /**
   * Makes an unshared instance carrying data and injects its members, unlike the per-context
   * instance from getInstance_(Context).
   */
  public static CockpitViewModelProxy getInstance_(Context context, Object data)
  {
    r injector = j3.a.c(context);
    CockpitViewModelProxy proxy = new CockpitViewModelProxy(context, data);
    injector.b(proxy);
    return proxy;
  }
  
  private void setUp() {}
  
  /**
   * Sets the context and extra data directly, without a check for null.
   */
  public CockpitViewModelProxy(Context context, Object data)
  {
    this.context_ = context;
    this.data_ = data;
    setUp();
  }
}
