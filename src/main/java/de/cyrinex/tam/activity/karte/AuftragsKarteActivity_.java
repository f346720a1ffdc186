/*
 * Adds the plumbing around AuftragKarteActivity. Creation follows a fixed order: the notifier is
 * swapped so this activity registers as a view listener, the order is read from the intent and
 * then from saved state, the base onCreate runs, and setContentView triggers onViewChanged, which
 * finds the views, wires the retry button and sets up the toolbar. Loading the card and logging
 * out run as background tasks, and onKarteLoaded and navigateToLogin are posted to the UI thread;
 * the nested builder creates the start intent.
 */
package de.cyrinex.tam.activity.karte;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.auftrag.karte.AuftragKarteActivity;

import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.AuftragsKarteResponseDTO;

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
 * Generated subclass of {@link AuftragKarteActivity}: reads the order extra and the saved state,
 * sets the layout, looks up the views, wires the retry click, runs the after-views methods, builds
 * the options menus and moves the card load and its result to their threads.
 */
public final class AuftragsKarteActivity_
    extends AuftragKarteActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Notifier on which this activity registers in init and which every setContentView fires.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    /**
     * Bean instances by class; getBean gives null for a class that was never put.
     */
    public final Map<Class<?>, Object> beans = new HashMap<Class<?> , Object>();
    /**
     * Both keys are the same string but are used in different bundles: the start intent and the
     * saved state.
     */
    public final static String QUARALIA_EXTRA = "quaralia";
    public final static String QUARALIA_STATE = "quaralia";

    @Override
    public<T>
        T getBean(Class<T> theClass)
    {
        // Unchecked cast: the caller must ask with the class under which the bean was put.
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
        // The order is read before super.onCreate; the layout is set after it.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // replaceNotifier made viewInjector the current notifier, so the registration in init goes
        // to it; the previous notifier is restored once base creation is done.
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // This fires viewInjector, so the view fields are filled before onCreate returns.
        setContentView(R.layout.auftrag_karte_container);
    }

    private void init(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Intent first, then saved state, so on re-creation the saved order overrides the one in
        // the intent.
        loadIntentExtras();
        restoreSavedInstanceState(savedInstanceState);
    }

    private void loadIntentExtras() {
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing extra keeps the field's current value.
            if (extras.containsKey(QUARALIA_EXTRA)) {
                quaralia = (Quaralia) extras.getSerializable(QUARALIA_EXTRA);
            }
        }
    }

    private void restoreSavedInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Any saved bundle overwrites the field; a bundle without the key leaves it null.
        quaralia = (Quaralia) savedInstanceState.getSerializable(QUARALIA_STATE);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Stored so restoreSavedInstanceState can read it back when the activity is re-created.
        bundle.putSerializable(QUARALIA_STATE, quaralia);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Extras are read again when a new intent arrives, so the fields follow the latest intent.
        loadIntentExtras();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup gives null when the current layout lacks that id.
        this.toolbar = hasViews.internalFindViewById(R.id.toolbar);
        this.toolbarProgressBar = hasViews.internalFindViewById(R.id.toolbarProgressBar);
        this.pager = hasViews.internalFindViewById(R.id.pager);
        this.refreshButton = hasViews.internalFindViewById(R.id.refreshButton);
        this.progressBar = hasViews.internalFindViewById(R.id.progressBar);
        // The click listener is attached only when the button exists.
        if (this.refreshButton!= null) {
            this.refreshButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        AuftragsKarteActivity_.this.onRetryClick();
                    }

            });
        }
        // Called after the lookups, once the view fields are set.
        setupToolbar();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant fires the notifier, so onViewChanged runs again and binds
        // the fields anew after each content change.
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
        // Both menus are inflated into the same menu, and the item fields are looked up before
        // super runs; findItem gives null for an id that is in neither file.
        menuInflater.inflate(R.menu.tam_activity_menu, menu);
        menuInflater.inflate(R.menu.auftrag_statuschange_menu, menu);
        heapDumpMenuItem = menu.findItem(R.id.actionHeapDump);
        deviceInfoMenuItem = menu.findItem(R.id.actionShowDeviceInfo);
        logoutMenuItem = menu.findItem(R.id.actionLogout);
        uebergangMenuItem = menu.findItem(R.id.uebergangMenu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The base class gets each item first; only items it leaves unhandled reach the checks
        // below, and an unknown id gives false.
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
    public void loadKarte(final Long quaraLiaId) {
        // Loads run one at a time under the "auftrag_list" serial; the id lets a running load be
        // cancelled.
        BackgroundExecutor.execute(new BackgroundExecutor.Task(LOAD_KARTE_ID, 0, "auftrag_list") {

                    @Override
                    public void execute() {
                        try {
                            AuftragsKarteActivity_.super.loadKarte(quaraLiaId);
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }

        });
    }

    @Override
    public void onKarteLoaded(final AuftragsKarteResponseDTO response) {
        // Posted to the UI thread, where the base class handles the response.
        UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        AuftragsKarteActivity_.super.onKarteLoaded(response);
                    }

        }, 0);
    }

    @Override
    public void logout() {
        // The empty id and serial mean this task cannot be cancelled by id and is not queued
        // behind the card loads.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

                    @Override
                    public void execute() {
                        try {
                            AuftragsKarteActivity_.super.logout();
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }

        });
    }

    @Override
    public void navigateToLogin() {
        // Posted to the UI thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {

                    @Override
                    public void run() {
                        AuftragsKarteActivity_.super.navigateToLogin();
                    }

        }, 0);
    }

    /**
     * Entry points for starting this activity; each returns a builder aimed at this class, so the
     * plumbing above runs.
     */
    public static AuftragsKarteActivityIntentBuilder intent(Context context) {
        return(new AuftragsKarteActivityIntentBuilder(context));
    }

    public static AuftragsKarteActivityIntentBuilder intent(android.app.Fragment fragment) {
        return(new AuftragsKarteActivityIntentBuilder(fragment));
    }

    public static AuftragsKarteActivityIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return(new AuftragsKarteActivityIntentBuilder(fragment));
    }

    public static class AuftragsKarteActivityIntentBuilder
        extends g3.a.b.e.a<AuftragsKarteActivityIntentBuilder>
    {

        /**
         * At most one of these is set, by whichever constructor was used; startForResult picks the
         * launcher from them.
         */
        public android.app.Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public AuftragsKarteActivityIntentBuilder(Context context) {
            super(context, AuftragsKarteActivity_.class);
        }

        public AuftragsKarteActivityIntentBuilder(android.app.Fragment fragment) {
            // getActivity supplies the context, so the fragment must be attached when the builder
            // is made.
            super(fragment.getActivity(), AuftragsKarteActivity_.class);
            this.fragment = fragment;
        }

        public AuftragsKarteActivityIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AuftragsKarteActivity_.class);
            supportFragment = fragment;
        }

        /**
         * The order to show; read into the activity's quaralia.
         */
        public AuftragsKarteActivityIntentBuilder auftrag(Quaralia auftrag) {
            // Same key that loadIntentExtras reads; the order is stored as a Serializable.
            return super.extra(QUARALIA_EXTRA, auftrag);
        }

        @Override
        public f startForResult(int requestCode) {
            // Order of preference: support fragment, platform fragment, activity, so the result
            // goes back to whichever one started it; the support fragment call passes no options.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A plain context cannot receive a result, so the request code is not used
                        // here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return(new f(context));
        }

    }

}
