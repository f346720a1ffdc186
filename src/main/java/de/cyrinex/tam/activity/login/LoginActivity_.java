/*
 * Adds view binding, menu handling and thread dispatch to LoginActivity. During onCreate the
 * instance's own notifier is the static current one, so a setContentView inside super.onCreate
 * fires onViewChanged. That assigns the toolbar, progress bar, view pager and tabs before
 * setupToolbar and setupViewPager run. The options menu keeps references to three items and sends
 * their selections to the parent's handlers. Whatever thread calls them, logout always runs as a
 * background task and navigateToLogin always runs on the UI thread.
 */
package de.cyrinex.tam.activity.login;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.cyrinex.tam.R;

import g3.a.b.e.f;

import java.util.HashMap;
import java.util.Map;

import login.LoginActivity;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.bean.BeanHolder;

/**
 * Generated subclass of {@link LoginActivity}: looks up the views, runs the after-views methods,
 * builds the options menu and moves the background and UI-thread methods to their threads.
 */
public final class LoginActivity_
    extends LoginActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Instance notifier that receives this activity as listener during onCreate and is fired by
     * every setContentView overload.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    /**
     * Class-keyed store behind getBean and putBean; a class never put yields null from getBean.
     */
    public final Map<Class<?>, Object> beans = new HashMap<Class<?> , Object>();

    @Override
    public<T>
        T getBean(Class<T> theClass)
    {
        return((T) beans.get(theClass));
    }

    @Override
    public<T>
        void putBean(Class<T> theClass, T theBean)
    {
        beans.put(theClass, theBean);
    }

    @Override
    public<T
        extends View>T
        internalFindViewById(int id)
    {
        return(findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views are bound through viewInjector while super.onCreate sets the content view.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Registers on the notifier installed just before, so it is viewInjector that will call
        // onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(savedInstanceState);
        // The static notifier is put back right after super.onCreate, so viewInjector is current
        // only while the parent creates the activity.
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    /**
     * Runs on every setContentView call, so a second call looks the views up again and runs both
     * setup methods once more.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        this.toolbar = hasViews.internalFindViewById(R.id.toolbar);
        this.toolbarProgressBar = hasViews.internalFindViewById(R.id.toolbarProgressBar);
        this.viewPager = hasViews.internalFindViewById(R.id.viewPager);
        this.tabLayout = hasViews.internalFindViewById(R.id.tabs);
        setupToolbar();
        setupViewPager();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the parent has attached the layout, so the lookups in onViewChanged
        // find the new views.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.tam_activity_menu, menu);
        heapDumpMenuItem = menu.findItem(R.id.actionHeapDump);
        deviceInfoMenuItem = menu.findItem(R.id.actionShowDeviceInfo);
        logoutMenuItem = menu.findItem(R.id.actionLogout);
        // The three item references are stored first; the parent's return value decides whether
        // the menu is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent handles the item first; only an item it leaves unhandled is matched against
        // the three ids here.
        if (super.onOptionsItemSelected(item)) {
            return true;
        }
        int itemId = item.getItemId();
        if (itemId == R.id.actionShowDeviceInfo) {
            showDeviceInfo();
            return true;
        }
        if (itemId == R.id.actionHeapDump) {
            onHeapDumpSelected();
            return true;
        }
        if (itemId == R.id.actionLogout) {
            confirmLogout();
            return true;
        }
        // Any other id returns false, so the platform goes on with its default handling.
        return false;
    }

    @Override
    public void logout() {
        // The parent's logout runs as a BackgroundExecutor task with empty id and serial and no
        // delay, so this call returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

                    @Override
                    public void execute() {
                        try {
                            LoginActivity_.super.logout();
                        } catch (Throwable e) {
                            // A failure in the task goes to the default uncaught handler with the
                            // worker thread, not back to the caller.
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }

        });
    }

    @Override
    public void navigateToLogin() {
        // Posted with an empty id and no delay, so the parent's navigateToLogin always runs on the
        // UI thread.
        UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        LoginActivity_.super.navigateToLogin();
                    }

        }, 0);
    }

    public static LoginActivityIntentBuilder intent(Context context) {
        return(new LoginActivityIntentBuilder(context));
    }

    public static class LoginActivityIntentBuilder
        extends g3.a.b.e.a<LoginActivityIntentBuilder>
    {

        public LoginActivityIntentBuilder(Context context) {
            super(context, LoginActivity_.class);
        }

        @Override
        public f startForResult(int requestCode) {
            // Only an Activity context can get a result back; any other context starts the intent
            // plainly, and the requestCode is then not used.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return(new f(context));
        }

    }

}
