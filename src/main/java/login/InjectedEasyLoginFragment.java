/*
 * Concrete subclass that wires the annotated fragment to its executors and views. pollLogin and
 * schedulePoll wrap the parent versions in BackgroundExecutor tasks, while onLoginSuccess and
 * showLoginCode post the parent versions to the UI thread. During onCreate its own view-change
 * notifier is installed so injectDependencies registers this fragment as listener; onViewCreated
 * then fires onViewChanged, which looks up easyCodeView inside contentView. onDestroyView clears
 * both view references. The Builder creates instances with the builder's arguments.
 */
package login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.cyrinex.tam.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InjectedEasyLoginFragment extends EasyLoginFragment implements BeanHolder, HasViews, OnViewChangedListener {
  public View contentView;
  public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();
  /**
   * Keyed by class; getBean returns null for a class never put.
   */
  public final Map<Class<?>, Object> beans = new HashMap<>();

  public static Builder builder() {
    return new Builder();
  }

  private void injectDependencies(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void pollLogin() {
    // Empty id and serial with zero delay, so this first poll starts at once and is not matched by
    // cancelling the poller tag; the generation check in pollLogin covers a pause during it.
    final BackgroundExecutor.Task task = new BackgroundExecutor.Task("", 0L, "") {
      public void execute() {
        try {
          InjectedEasyLoginFragment.super.pollLogin();
        } catch (Throwable e) {
          // Exceptions go to the default uncaught handler instead of being lost in the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    };
    BackgroundExecutor.execute(task);
  }

  @Override
  public void onLoginSuccess() {
    // Zero delay posts the parent method to the main thread.
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        superOnLoginSuccess();
      }
    }, 0L);
  }

  private void superOnLoginSuccess() {
    super.onLoginSuccess();
  }

  @Override
  public <T> T getBean(Class<T> clazz) {
    return (T) this.beans.get(clazz);
  }

  @Override
  public void schedulePoll() {
    // Id, serial and the 2000 ms delay match POLLER_TAG, so cancelPolling removes this task and
    // each scheduled poll waits for the previous one.
    final BackgroundExecutor.Task task = new BackgroundExecutor.Task("poller", 2000L, "poller") {
      public void execute() {
        try {
          InjectedEasyLoginFragment.super.schedulePoll();
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    };
    BackgroundExecutor.execute(task);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Null before the view exists or after onDestroyView.
    return contentView == null ? null : (T) contentView.findViewById(id);
  }

  @Override
  public void showLoginCode() {
    UiThreadExecutor.runTask("", new Runnable() {
      @Override
      public void run() {
        superShowLoginCode();
      }
    }, 0L);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The swap makes the registration in injectDependencies land on this fragment's notifier; the
    // previous notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier);

    this.injectDependencies(savedInstanceState);

    super.onCreate(savedInstanceState);

    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView = super.onCreateView(inflater, container, savedInstanceState);
    // Falls back to inflating the easy-login layout when the parent creates no view.
    if (contentView == null) {
      contentView = inflater.inflate(R.layout.login_easy_form, container, false);
    }

    return contentView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    contentView = null;
    easyCodeView = null;
  }

  @Override
  public void onViewChanged(HasViews view) {
    // Runs from notifyViewChanged in onViewCreated, after contentView has been set in
    // onCreateView.
    easyCodeView = view.internalFindViewById(R.id.easyCode);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    onViewChangedNotifier.notifyViewChanged(this);
  }

  @Override
  public <T> void putBean(Class<T> clazz, T bean) {
    this.beans.put(clazz, bean);
  }

  private void superShowLoginCode() {
    super.showLoginCode();
  }

  public static class Builder extends FragmentBuilder<Builder, EasyLoginFragment> {

    @Override
    public EasyLoginFragment build() {
      InjectedEasyLoginFragment instance = new InjectedEasyLoginFragment();
      instance.setArguments(this.args);

      return instance;
    }
  }
}
