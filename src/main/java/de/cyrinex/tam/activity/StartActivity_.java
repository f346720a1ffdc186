/*
 * Extends SplashActivity, preparing preferences and a startup worker before the parent's onCreate
 * and then showing the splash layout. The worker is carried across configuration changes inside
 * RetainedState together with the parent's own retained object, and it is rebound to each new
 * instance or else created fresh. requestPermissions alternates between PermissionRequester and
 * the parent's version through startupInProgress, which the permission result clears. loadKarte
 * runs the parent's loading on BackgroundExecutor, and onKarteLoaded passes the result to the
 * parent through UiThreadExecutor.
 */
package de.cyrinex.tam.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.preferences.AppPreferencesImpl;
import app.startup.PermissionRequester;
import app.startup.SplashActivity;
import app.startup.StartupTask;
import app.startup.StartupTaskWorker;

import de.cyrinex.tam.R;
import de.cyrinex.tam.server.model.mobile.auftraege.AuftragsKarteResponseDTO;

import g3.a.b.e.f;

import java.util.HashMap;
import java.util.Map;

import roboguice.inject.ContextSingleton;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.bean.BeanHolder;

@ContextSingleton
public final class StartActivity_
    extends SplashActivity
    implements BeanHolder, HasViews
{

    /**
     * Current notifier only while onCreate runs, and told directly of each content change by the
     * setContentView overrides.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    public final Map<Class<?>, Object> beans = new HashMap<Class<?> , Object>();
    /**
     * Chooses which branch requestPermissions takes; set by the first call and cleared by the
     * second call or by a permission result.
     */
    public boolean startupInProgress;

    @Override
    public<T>
        T getBean(Class<T> theClass)
    {
        return((T) beans.get(theClass));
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
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Runs before super.onCreate so that preferences and startupState are already in place
        // when the parent's onCreate uses them.
        this.initStartupWorker(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Set after the previous notifier is restored; the setContentView override still notifies
        // viewInjector directly.
        setContentView(R.layout.splash_screen);
    }

    @Override
    public<T>
        void putBean(Class<T> theClass, T theBean)
    {
        beans.put(theClass, theBean);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request result is handled before the flag is cleared, so the next requestPermissions
        // call goes to PermissionRequester again.
        PermissionRequester.handleRequestResult(this, requestCode, grantResults);
        startupInProgress = false;
    
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void requestPermissions() {
        // Trace: with the flag false, a call sets it and asks PermissionRequester; a second call
        // before any result clears it and defers to the parent. With a result in between, both
        // calls go to PermissionRequester.
        if (startupInProgress == false) {
            startupInProgress = true;
    
            PermissionRequester.requestPermissions(this);
        } else {
            startupInProgress = false;
    
            super.requestPermissions();
        }
    }

    @Override
    public void loadKarte(final Long auftragId) {
        // BackgroundExecutor runs tasks that share a serial one at a time, in order, so
        // overlapping loadKarte calls don't run the parent's loading in parallel.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "auftrag_list") {

                    @Override
                    public void execute() {
                        try {
                            // The outer super call avoids re-entering this override and queueing
                            // the task again.
                            StartActivity_.super.loadKarte(auftragId);
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }

        });
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        // The parent's retained object is the RetainedState built in
        // onRetainCustomNonConfigurationInstance; this unwraps it so that callers see only the
        // parent's own instance.
        RetainedState retainedObjectGraph = (RetainedState) super.getLastCustomNonConfigurationInstance();
        if (retainedObjectGraph == null) {
            return(null);
        }
        return(retainedObjectGraph.superNonConfigurationInstance);
    }

    @Override
    public RetainedState onRetainCustomNonConfigurationInstance() {
        // Wraps the parent's instance together with the current startup worker, so that
        // initStartupWorker can recover the worker after a configuration change.
        RetainedState retainedState = new RetainedState();
        retainedState.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        retainedState.startupWorker = startupState;
        return(retainedState);
    }

    @Override
    public void onKarteLoaded(final AuftragsKarteResponseDTO result) {
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        // Runs the parent's handling on the UI thread with no delay.
                        StartActivity_.super.onKarteLoaded(result);
                    }

        }, 0);
    }

    public static StartActivityIntentBuilder intent(Context context) {
        return(new StartActivityIntentBuilder(context));
    }

    public static StartActivityIntentBuilder intent(android.app.Fragment fragment) {
        return(new StartActivityIntentBuilder(fragment));
    }

    public static StartActivityIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return(new StartActivityIntentBuilder(fragment));
    }

    private void initStartupWorker(Bundle savedInstanceState) {
        // A new preferences object is built on every creation and is not carried in RetainedState.
        this.preferences = new AppPreferencesImpl(this);
        RetainedState retainedObjectGraph = ((RetainedState) super.getLastCustomNonConfigurationInstance());
        if (retainedObjectGraph!= null) {
            // A retained worker is reused and given the new activity through rebind(this), so that
            // it keeps its state across the recreation.
            startupState = retainedObjectGraph.startupWorker;
            ((StartupTaskWorker) startupState).rebind(this);
        }
        if (startupState == null) {
            // Reached on a first start, or when no worker came back in the retained state.
            StartupTask bean = StartupTaskWorker.getInstance_(this, null);
            startupState = bean;
        }
        if (startupState == null) {
            StartupTask bean = StartupTaskWorker.getInstance_(this, null);
            startupState = bean;
        }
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

    /**
     * Carries the parent's non-configuration object and the startup worker together across a
     * configuration change.
     */
    public static class RetainedState {

        public Object superNonConfigurationInstance;
        public StartupTask startupWorker;
        
    }

    /**
     * Builds the launch intent for StartActivity_; it defines no extra setters of its own.
     */
    public static class StartActivityIntentBuilder
        extends g3.a.b.e.a<StartActivityIntentBuilder>
    {

        public android.app.Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public StartActivityIntentBuilder(Context context) {
            super(context, StartActivity_.class);
        }

        public StartActivityIntentBuilder(android.app.Fragment fragment) {
            super(fragment.getActivity(), StartActivity_.class);
            this.fragment = fragment;
        }

        public StartActivityIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), StartActivity_.class);
            supportFragment = fragment;
        }

        @Override
        public f startForResult(int requestCode) {
            // Same dispatch order as the other builder: support fragment, then platform fragment,
            // then an Activity context, then startActivity on a plain context, where requestCode
            // is dropped.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return(new f(context));
        }

    }

}
