/*
 * Concrete LoginViewModel that supplies the root context and thread hopping. Constructors store
 * the context and bind it to id when it is a TamActivity, logging a warning otherwise.
 * performLogin runs the parent login as a background task in serial "login", so attempts queue one
 * after another. showErrorMessage and onLoginSucceeded post the parent versions to the UI thread.
 * The getInstance_ overloads either ask the injector or build an instance with an argument and
 * then inject its members.
 */
package login;

import android.content.Context;
import android.util.Log;

import com.google.inject.Inject;

import de.cyrinex.tam.domain.User;


import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import roboguice.inject.ContextSingleton;

import app.startup.TamActivity;
import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@ContextSingleton
public final class LoginModel extends LoginViewModel {
  public Context rootContext;
  public Object argument;

  @Inject
  public LoginModel(Context context) {
    this.rootContext = context;
    this.bindRootContext();
  }

  private void bindRootContext() {
    if (this.rootContext instanceof TamActivity) {
      // Gives the parent its activity for progress display and navigation.
      id = (TamActivity) this.rootContext;
    } else {
      Log.w("LoginModel_", "Due to Context class " + this.rootContext.getClass().getSimpleName() + ", the @" + "RootContext" + " TamActivity won't be populated");
    }
  }

  /**
   * Context-scoped, so the same context returns the same instance.
   */
  public static LoginModel getInstance_(Context context) {
    return RoboGuice.getInjector(context).getInstance(LoginModel.class);
  }

  @Override
  public void performLogin(final User user) {
    // Serial "login" makes a second attempt wait until the first finishes.
    final BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "login") {
        public void execute() {
          try {
            LoginModel.super.performLogin(user);
          } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
          }
        }
      };
    BackgroundExecutor.execute(task);
  }

  @Override
  public void showErrorMessage(final int message) {
    UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          superShowErrorMessage(message);
        }
      }, 0L);
  }

  private void superShowErrorMessage(int message) {
    super.showErrorMessage(message);
  }

  @Override
  public void onLoginSucceeded(final User user, final String token) {
    UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          superOnLoginSucceeded(user, token);
        }
      }, 0L);
  }

  private void superOnLoginSucceeded(User user, String token) {
    super.onLoginSucceeded(user, token);
  }

  public void rebind(Context context) {
    this.rootContext = context;
    // A non-TamActivity context leaves id at its old value, because bindRootContext only logs in
    // that case.
    this.bindRootContext();
  }

  public static LoginModel getInstance_(Context context, Object arg1) {
    RoboInjector injector = RoboGuice.getInjector(context);
    // Bypasses the injector's scope, so each call yields a new instance, with members injected
    // after construction.
    LoginModel instance = new LoginModel(context, arg1);
    injector.injectMembersWithoutViews(instance);

    return instance;
  }

  public LoginModel(Context context, Object arg1) {
    this.rootContext = context;
    this.argument = arg1;
    this.bindRootContext();
  }
}
