/*
 * Extends AccountSetupActivity with intent-extra loading, thread dispatch and view-change
 * notification. Four extras are copied into inherited fields before the parent's onCreate runs,
 * and again whenever setIntent installs a new intent. registerDeviceWithRetry is moved onto
 * BackgroundExecutor and showRegistrationResult onto UiThreadExecutor, and each then calls the
 * parent's version. Every setContentView overload notifies viewInjector after the parent has set
 * the content. The nested builder writes the same extra keys that the activity reads, then starts
 * the activity from a support fragment, a platform fragment, an activity or a plain context.
 */
package de.cyrinex.tam.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.startup.AccountSetupActivity;

import g3.a.b.e.f;

import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.bean.BeanHolder;

public final class CreateSyncAccountActivity_
    extends AccountSetupActivity
    implements BeanHolder, HasViews
{

    /**
     * Installed as the current notifier only for the length of onCreate, and told directly about
     * every content change by the three setContentView overrides.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    /**
     * One bean per class: putBean overwrites any earlier bean stored under the same class, and
     * getBean returns null for a class that was never put.
     */
    public final Map<Class<?>, Object> beans = new HashMap<Class<?> , Object>();
    /**
     * loadIntentExtras and the builder repeat these key values as literals instead of using the
     * constants, so renaming a key means changing all three places.
     */
    public final static String ACCOUNT_NAME_EXTRA = "accountName";
    public final static String AUTHTOKEN_TYPE_EXTRA = "authtokenType";
    public final static String CONFIRM_CREDENTIALS_EXTRA = "confirmCredentials";
    public final static String INVOKED_BY_ACCOUNT_MANAGER_EXTRA = "invokedByAccountManager";

    @Override
    public<T>
        T getBean(Class<T> theClass)
    {
        // The cast is unchecked, but putBean's signature ties each stored bean to its class key,
        // so the type matches whenever the entry came through putBean.
        return((T) beans.get(theClass));
    }

    @Override
    public<T
        extends View>T
        internalFindViewById(int id)
    {
        // Plain Activity.findViewById; the caller's type argument decides the view type, and a
        // wrong type surfaces as a ClassCastException at the call site.
        return(findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes viewInjector the current notifier and returns the one it replaces,
        // which is put back once the parent's onCreate has returned.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Extras are read before super.onCreate so that the parent's onCreate already sees
        // accountName, authTokenType and the two flags.
        this.initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
    }

    @Override
    public<T>
        void putBean(Class<T> theClass, T theBean)
    {
        beans.put(theClass, theBean);
    }

    private void loadIntentExtras() {
        // With no extras at all, every field keeps whatever value it already had.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Each key is checked on its own, so an absent key leaves its field unchanged instead
            // of resetting it to null or false. The key is spelled authtokenType while the field
            // is authTokenType.
            if (extras.containsKey("authtokenType")) {
                authTokenType = extras.getString("authtokenType");
            }
            if (extras.containsKey("accountName")) {
                accountName = extras.getString("accountName");
            }
            if (extras.containsKey("confirmCredentials")) {
                confirmCredentials = extras.getBoolean("confirmCredentials");
            }
            if (extras.containsKey("invokedByAccountManager")) {
                invokedByAccountManager = extras.getBoolean("invokedByAccountManager");
            }
        }
    }

    @Override
    public void registerDeviceWithRetry(final int retryCount) {
        // The parent's registration runs off the calling thread through BackgroundExecutor.execute. Any throwable
        // is handed to the default handler, because a failure there would not reach the caller.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

                    @Override
                    public void execute() {
                        try {
                            // Calling through the outer class's super reaches the parent's
                            // implementation; an unqualified call would land in this override
                            // again and schedule another task endlessly.
                            CreateSyncAccountActivity_.super.registerDeviceWithRetry(retryCount);
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                        }
                    }

        });
    }

        @Override
    public void setContentView(int layoutResID) {
        // The parent sets the content first, so the views exist when notifyViewChanged lets
        // listeners look them up through internalFindViewById.
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        // Only the intent extras are read; savedInstanceState is ignored here.
        loadIntentExtras();
    }

    public static CreateSyncAccountIntentBuilder intent(Context context) {
        return(new CreateSyncAccountIntentBuilder(context));
    }

    @Override
    public void setIntent(Intent newIntent) {
        // super.setIntent must run first, because loadIntentExtras reads getIntent(); in the
        // reverse order the old intent's extras would be read again.
        super.setIntent(newIntent);
        loadIntentExtras();
    }

    @Override
    public void showRegistrationResult(RegistrationResult result) {
        // The parent's result handling is run through UiThreadExecutor.runTask with a delay of 0.
        UiThreadExecutor.runTask("", new Runnable() {


                    @Override
                    public void run() {
                        // The outer super call reaches the parent's handling; an unqualified call
                        // would re-enter this override and post the task again.
                        CreateSyncAccountActivity_.super.showRegistrationResult(result);
                    }

        }, 0);
    }

    public static CreateSyncAccountIntentBuilder intent(android.app.Fragment fragment) {
        return(new CreateSyncAccountIntentBuilder(fragment));
    }

    public static CreateSyncAccountIntentBuilder intent(androidx.fragment.app.Fragment fragment) {
        return(new CreateSyncAccountIntentBuilder(fragment));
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
     * Builds the launch intent for this activity; each setter stores an extra under the key that
     * loadIntentExtras reads back.
     */
    public static class CreateSyncAccountIntentBuilder
        extends g3.a.b.e.a<CreateSyncAccountIntentBuilder>
    {

        /**
         * At most one of the two fragment fields is set, chosen by the constructor; the Context
         * constructor leaves both null.
         */
        public android.app.Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public CreateSyncAccountIntentBuilder(Context context) {
            super(context, CreateSyncAccountActivity_.class);
        }

        public CreateSyncAccountIntentBuilder(android.app.Fragment fragment) {
            // The fragment's host activity serves as the context that the intent is built against.
            super(fragment.getActivity(), CreateSyncAccountActivity_.class);
            this.fragment = fragment;
        }

        public CreateSyncAccountIntentBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CreateSyncAccountActivity_.class);
            supportFragment = fragment;
        }

        /**
         * Stored as a boolean, to match the getBoolean read in loadIntentExtras.
         */
        public CreateSyncAccountIntentBuilder confirmCredentials(boolean confirmCredentials) {
            return(super.extra("confirmCredentials", confirmCredentials));
        }

        public CreateSyncAccountIntentBuilder authtokenType(String authtokenType) {
            return(super.extra("authtokenType", authtokenType));
        }

        public CreateSyncAccountIntentBuilder accountName(String accountName) {
            return(super.extra("accountName", accountName));
        }

        public CreateSyncAccountIntentBuilder invokedByAccountManager(boolean invokedByAccountManager) {
            return(super.extra("invokedByAccountManager", invokedByAccountManager));
        }

        @Override
        public f startForResult(int requestCode) {
            // Dispatch order: support fragment, then platform fragment, then an Activity context,
            // then any other context. The support-fragment branch passes no options, so
            // lastOptions does not take part there.
            if (supportFragment!= null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity can receive a result; for instance, a Service context falls
                    // through to startActivity.
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // requestCode is dropped in this branch, so no result comes back to the
                        // caller.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return(new f(context));
        }

    }

}
