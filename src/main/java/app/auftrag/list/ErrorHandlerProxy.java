/*
 * Wraps an OwnAuftragListFragment so that showResponse and each error callback are posted to the
 * UI thread through UiThreadExecutor, while loadInBackground runs the superclass load in a
 * BackgroundExecutor task. Instances come from RoboGuice: getInstance_(context) returns the one
 * scoped to that Context, and getInstance_(context, data) builds a fresh one and injects its
 * members. context_ is set at construction and replaced by rebind, and data_ is set only by the
 * two-argument constructor.
 */
package app.auftrag.list;

import android.content.Context;

import com.google.inject.Inject;

import de.cyrinex.tam.domain.ListResponse;
import de.cyrinex.tam.rpc.exceptions.InternalServerException;

import org.androidannotations.api.UiThreadExecutor;


import javax.annotation.Nullable;

import roboguice.inject.ContextSingleton;
import org.androidannotations.api.BackgroundExecutor;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@ContextSingleton
public final class ErrorHandlerProxy
  extends OwnAuftragListFragment
{
  public Context context_;
  public Object data_;
  
  /**
   * The injector uses this constructor; it stores the Context and calls setUp, whose body is
   * empty.
   */
  @Inject
  public ErrorHandlerProxy(Context context)
  {
    this.context_ = context;
    setUp();
  }
  
  /**
   * Asks the Context's RoboGuice injector, so repeated calls with the same Context return the same
   * instance.
   */
  public static ErrorHandlerProxy getInstance_(Context context)
  {
    return RoboGuice.getInjector(context).getInstance(ErrorHandlerProxy.class);
  }
  
  @Override
  public void deviceDisabled()
  {
    // Every error callback is handed to UiThreadExecutor.runTask with a zero delay instead of running on the calling
    // thread; the superclass handler runs later inside the Runnable.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        ErrorHandlerProxy.super.deviceDisabled();
      }
    }, 0L);
  }
  
  @Override
  public void interruptedError()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        ErrorHandlerProxy.super.interruptedError();
      }
    }, 0L);
  }
  
  @Override
  public void ioError()
  {
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        ErrorHandlerProxy.super.ioError();
      }
    }, 0L);
  }
  
  @Override
  public void loadInBackground()
  {
    // Tasks that share the serial loadAuftraege run one after another on BackgroundExecutor rather
    // than in parallel, so a second load request waits for the first to finish.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "loadAuftraege")
    {
      @Override
      public void execute()
      {
        try
        {
          ErrorHandlerProxy.super.loadInBackground();
          return;
        }
        catch (Throwable throwable)
        {
          // A failure in the superclass load goes to the default uncaught-exception handler
          // together with the worker thread, so the executor does not drop it silently.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
      }
    });
  }
  
  @Override
  public void showResponse(@Nullable final ListResponse response)
  {
    // response is captured as final so the Runnable can pass it unchanged, null included, to the
    // superclass on the UI thread.
    UiThreadExecutor.runTask("", new Runnable()
    {
      @Override
      public void run()
      {
        ErrorHandlerProxy.super.showResponse(response);
      }
    }, 0L);
  }
  
  /**
   * Points the instance at a new Context; only context_ changes, while data_ and injected members
   * stay as they were.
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
        ErrorHandlerProxy.super.serverError(ex);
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
        ErrorHandlerProxy.super.sessionTokenInvalid();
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
        ErrorHandlerProxy.super.unexpectedError();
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
        ErrorHandlerProxy.super.unknownDevice();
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
        ErrorHandlerProxy.super.versionOutdated();
      }
    }, 0L);
  }
  
  public static ErrorHandlerProxy getInstance_(Context context, Object data)
  {
    RoboInjector injector = RoboGuice.getInjector(context);
    // Built with new rather than through the injector, so this bypasses the per-Context singleton
    // and each call returns a distinct instance; injectMembersWithoutViews then fills its @Inject
    // fields.
    ErrorHandlerProxy proxy = new ErrorHandlerProxy(context, data);
    injector.injectMembersWithoutViews(proxy);
    return proxy;
  }
  
  private void setUp() {}
  
  public ErrorHandlerProxy(Context context, Object data)
  {
    this.context_ = context;
    this.data_ = data;
    setUp();
  }
}
