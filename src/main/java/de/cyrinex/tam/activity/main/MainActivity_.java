/*
 * Adds state restoration, view binding, menu handling and thread dispatch to MainActivity.
 * onCreate first reads phoneMode, the unseen order ids and the saved menu id into the parent's
 * fields, then calls super.onCreate, and only then sets main_layout. That setContentView fires
 * onViewChanged, which looks up toolbar, progress bar, drawer and navigation view and runs
 * setupToolbar and initViews. selectedMenuId goes into the saved state and comes back when the
 * activity is recreated. logout always runs as a background task and navigateToLogin on the UI
 * thread. The intent builders start this class from a context or either kind of fragment.
 */
package de.cyrinex.tam.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.refresh.MainActivity;

import de.cyrinex.tam.R;

import g3.a.b.e.f;

import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.bean.BeanHolder;

/**
 * Generated subclass of {@link MainActivity}: reads the extras and the saved state, fills the
 * resources, sets the layout, looks up the views, runs the after-views methods, builds the options
 * menu and moves the background and UI-thread methods to their threads.
 */
public final class MainActivity_
    extends MainActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Holds this activity as listener; the setContentView overloads fire it directly, whatever the
     * static notifier is.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    public final Map<Class<?>, Object> beans = new HashMap<Class<?> , Object>();
    /**
     * Extra key shared by newOrModifiedAuftraege and loadIntentExtras; both must use it for the
     * ids to arrive.
     */
    public final static String UNSEEN_AUFTRAG_IDS_EXTRA = "unseenAuftragIds";
    /**
     * Bundle key under which selectedMenuId is saved and restored.
     */
    public final static String SELECTED_MENU_ID_STATE = "selectedMenuId";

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
        // Extras, saved state and resources are read before super.onCreate, which already uses
        // the order ids; the layout is set after it.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(viewInjector);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The old static notifier is back before main_layout is set; binding still happens because
        // setContentView fires viewInjector itself.
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        setContentView(R.layout.main_layout);
    }

    private void init(Bundle savedInstanceState) {
        // Runs while viewInjector is the current notifier, so the activity is registered on
        // viewInjector.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read from a boolean resource, so the value follows the device configuration.
        this.phoneMode = getResources().getBoolean(R.bool.phoneMode);
        loadIntentExtras();
        restoreSavedInstanceState(savedInstanceState);
    }

    private void loadIntentExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing extra keeps the field's current value.
            if (extras.containsKey(UNSEEN_AUFTRAG_IDS_EXTRA)) {
                unseenAuftragIds = extras.getLongArray(UNSEEN_AUFTRAG_IDS_EXTRA);
            }
        }
    }

    private void restoreSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A first start has no saved state, and selectedMenuId keeps its current value.
            return;
        }
        // getInt yields 0 for a missing key, so a saved state without this key sets selectedMenuId
        // to 0.
        selectedMenuId = savedInstanceState.getInt(SELECTED_MENU_ID_STATE);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Read back under the same key by restoreSavedInstanceState when the activity is
        // recreated.
        bundle.putInt(SELECTED_MENU_ID_STATE, selectedMenuId);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are read again when a new intent arrives, so the fields follow the latest intent.
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.toolbar = hasViews.internalFindViewById(R.id.toolbar);
        this.toolbarProgressBar = hasViews.internalFindViewById(R.id.toolbarProgressBar);
        this.drawerLayout = hasViews.internalFindViewById(R.id.drawerLayout);
        this.navigationView = hasViews.internalFindViewById(R.id.navigationView);
        // Both setup methods run after all four fields are assigned.
        setupToolbar();
        initViews();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        // The item references are stored before the parent's return value decides whether the menu
        // is shown.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The parent gets the first chance; ids it does not handle fall through to the three
        // checks, and any other id returns false.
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
        return false;
    }

    @Override
    public void logout() {
        // Runs the parent's logout as a background task with no delay; this call returns before
        // the logout finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

                    @Override
                    public void execute() {
                        try {
                            MainActivity_.super.logout();
                        } catch (Throwable e) {
                            // A failure goes to the default uncaught handler on the worker thread,
                            // not to the caller.
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }

        });
    }

    @Override
    public void navigateToLogin() {
        // The parent's navigateToLogin always runs on the UI thread, even when called from a
        // background task.
        UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        MainActivity_.super.navigateToLogin();
                    }

        }, 0);
    }

    public static MainActivityIntentBuilder intent(Context context) {
        return(new MainActivityIntentBuilder(context));
    }

    public static MainActivityIntentBuilder intent(android.app.Fragment fragment) {
        return(new MainActivityIntentBuilder(fragment));
    }

    public static MainActivityIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return(new MainActivityIntentBuilder(fragment));
    }

    public static class MainActivityIntentBuilder
        extends g3.a.b.e.a<MainActivityIntentBuilder>
    {

        public android.app.Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public MainActivityIntentBuilder(Context context) {
            super(context, MainActivity_.class);
        }

        public MainActivityIntentBuilder(android.app.Fragment fragment) {
            // The fragment's activity is the context; the fragment is kept so that startForResult
            // starts from the fragment.
            super(fragment.getActivity(), MainActivity_.class);
            this.fragment = fragment;
        }

        public MainActivityIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            supportFragment = fragment;
        }

        /**
         * The new or modified orders, shown as unseen; read into unseenAuftragIds.
         */
        public MainActivityIntentBuilder newOrModifiedAuftraege(long[] newOrModifiedAuftraege) {
            // A null array is stored too; containsKey then holds, so loadIntentExtras sets
            // unseenAuftragIds to null.
            intent.putExtra(UNSEEN_AUFTRAG_IDS_EXTRA, newOrModifiedAuftraege);
            return this;
        }

        @Override
        public f startForResult(int requestCode) {
            // Order of choice: support fragment, then platform fragment, then an Activity context,
            // then a plain start. The support fragment path passes no options, so lastOptions is
            // not used there.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return(new f(context));
        }

    }

}
