/*
 * Activity that hosts a single fragment and takes its window, size, title and cancel behaviour
 * from intent extras. applyExtrasConfig runs first, requests window features and fills in missing
 * sizes. onCreate then applies window flags and layout params, adds the fragment named by
 * fragmentClass, and configures the action bar. Back and Up go through handleCancel, which defers
 * to a fragment that implements CancelListener. Otherwise the activity finishes with
 * RESULT_CANCELED. While the activity lives, an ExitOnCrashHandler sits in front of the default
 * uncaught-exception handler.
 */
package app.ui.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import app.ui.base.BaseActivity;

import org.apache.commons.lang3.ObjectUtils;

import org.androidannotations.annotations.AfterExtras;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.OptionsItem;

/**
 * Base Activity to hold various Fragments
 */
@EActivity
public class ContainerActivity extends BaseActivity {

    /**
     * Takes precedence over title when positive.
     */
    @StringRes
    @Extra
    public int titleResId;
    @Extra
    public CharSequence title;

    /**
     * Theme resource applied in applyWindowConfig; null or 0 leaves the manifest theme, and null
     * also sets default alpha and dim in applyLayoutParams.
     */
    @Extra
    public Integer theme;

    /**
     * Either a negative WindowManager.LayoutParams constant or a dimension resource id; see
     * applyLayoutParams.
     */
    @Extra
    public Integer width;
    @Extra
    public Integer height;
    @Extra
    public Integer softInputMode;

    @Extra
    public boolean fullScreen;

    @Extra
    public Integer orientation;

    @Extra
    public boolean splitActionBar;

    /**
     * Fragment shown in onCreate; its name is also used as the fragment-manager tag.
     */
    @Extra
    public Class<? extends Fragment> fragmentClass;
    @Extra
    public Bundle fragmentArgs;

    /**
     * Optional. -1 for none.
     */
    @DrawableRes
    @Extra
    public int iconResId;

    /**
     * 0-100 for vertical margin above and below dialog
     */
    @Extra
    public int verticalMarginPercent;

    /**
     * When true, the action bar window feature is requested.
     */
    @Extra
    public boolean overlayActionBar = true;

    /**
     * Null is treated as true everywhere this is read.
     */
    @Extra
    public Boolean cancellable;

    /**
     * Set by showFragment when the shown fragment implements CancelListener; handleCancel then
     * defers to it instead of finishing.
     */
    public CancelListener fragmentCallback;

    @AfterExtras
    public void applyExtrasConfig() {
        // Window features have to be requested before any content is set, which is why this runs
        // here and not in onCreate.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

        if (overlayActionBar) {
            requestWindowFeature(Window.FEATURE_ACTION_BAR);
        }

        // With no size given the window goes full screen; with one side given the other defaults
        // to WRAP_CONTENT. Example: width set and height null gives height WRAP_CONTENT (-2),
        // which applyLayoutParams passes through unchanged.
        if (width == null && height == null) {
            fullScreen = true;
        } else if (width == null) {
            width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else if (height == null) {
            height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
    }

    private void applyWindowConfig() {
        // Keeps an outside touch from closing the window, so closing only happens through
        // handleCancel or an explicit finish.
        setFinishOnTouchOutside(false);

        if (softInputMode != null) {
            getWindow().setSoftInputMode(softInputMode);
        }

        if (fullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (theme != null && theme != 0) {
            setTheme(theme);
        }
        if (orientation != null) {
            setRequestedOrientation(orientation);
        }

    }

    private void showFragmentFromClass() {
        if (fragmentClass != null) {
            try {
                showFragment(fragmentClass);
            } catch (Exception e) {
                // Any failure while creating or adding the fragment is rethrown unchecked, so
                // onCreate fails instead of showing an empty window.
                throw new RuntimeException(e);
            }
        }
    }

    private void configureActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // A resource title wins over a text title; with no action bar, the same choice goes to
            // the activity title below.
            if (titleResId > 0) {
                actionBar.setTitle(titleResId);
            } else if (title != null) {
                actionBar.setTitle(title);
            }
            if (iconResId > 0) {
                actionBar.setIcon(iconResId);
            } else {
                // iconResId values of 0 or -1 both end up as a transparent icon, so no default
                // icon shows.
                actionBar.setIcon(new ColorDrawable(Color.TRANSPARENT));
            }
            // Cancellable and non-cancellable windows get different display flag sets; only the
            // cancellable set is used when Up should be offered.
            if (ObjectUtils.defaultIfNull(cancellable, true)) {
                actionBar.setDisplayOptions(12 | 2);
            } else {
                actionBar.setDisplayOptions(8);
            }
            if (splitActionBar) {
                getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
            }
        } else if (titleResId > 0) {
            setTitle(titleResId);
        } else if (title != null) {
            setTitle(title);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // -1 is the marker for no layout chosen, and it is rejected with a message instead of
        // being handed to the framework.
        if (layoutResID == -1) {
            throw new RuntimeException("Specify layout in Builder.setLayout or set layout Fragment with setFragment");
        }
        super.setContentView(layoutResID);
    }

    /**
     * Both the Up item and the back key go through handleCancel.
     */
    @OptionsItem(android.R.id.home)
    @Override
    public void onBackPressed() {
        handleCancel();
    }

    private void handleCancel() {
        // When cancelling is disabled, back and Up do nothing at all.
        if (ObjectUtils.defaultIfNull(cancellable, true)) {
            if (fragmentCallback != null) {
                fragmentCallback.onCancelClicked();
            } else {
                finishWithCancel();
            }
        }
    }

    public void showFragment(Class<? extends Fragment> fragmentClass) {
        // If no content view exists yet, a full-size FrameLayout with the content id is created as
        // the container for the fragment.
        if (findViewById(android.R.id.content) == null) {
            FrameLayout contentContainer = new FrameLayout(this);
            contentContainer.setId(android.R.id.content);
            contentContainer.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            setContentView(contentContainer);
        }

        // Looking up by class-name tag reuses a fragment the framework restored after recreation,
        // instead of adding a second copy.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());

        if (fragment == null) {
            fragment = Fragment.instantiate(this, fragmentClass.getName(), fragmentArgs);
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, fragmentClass.getName()).commit();
        }

        if (fragment instanceof CancelListener) {
            fragmentCallback = (CancelListener) fragment;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-run because width and height may be dimension resources whose values depend on the
        // new configuration.
        applyLayoutParams();
    }

    public ExitOnCrashHandler crashHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Wraps whatever default handler is current, so the previous one is still called after
        // this activity's own cleanup.
        crashHandler = new ExitOnCrashHandler(this, Thread.getDefaultUncaughtExceptionHandler());
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);

        // Window flags and theme are applied before the fragment is added and before the action
        // bar is configured.
        applyWindowConfig();
        applyLayoutParams();
        showFragmentFromClass();
        configureActionBar();
    }

    @Override
    public void onDestroy() {
        // The previous default handler is put back before teardown, so a crash after this point no
        // longer refers to this activity.
        crashHandler.restoreDefaultHandler();
        crashHandler = null;

        try {
            super.onDestroy();
        } finally {
            // In finally so the scoped object map is cleared even when super.onDestroy throws.
            getScopedObjectMap().clear();
        }
    }

    public void applyLayoutParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (!fullScreen) {
            // Negative values are LayoutParams constants used as they are; positive values are
            // dimension resource ids resolved to pixels. Both are unboxed, so applyExtrasConfig
            // must have filled them in when not full screen.
            lp.height = height < 0 ? height : (int) (getResources().getDimension(height));
            lp.width = width < 0 ? width : (int) (getResources().getDimension(width));
            if (verticalMarginPercent != 0) {
                // Percent to fraction, e.g. 25 becomes 0.25f; 0 leaves the window's margin as it
                // is.
                lp.verticalMargin = verticalMarginPercent / 100F;
            }
            if (theme == null) {
                // Without an explicit theme the window is fully opaque and dims what lies behind
                // it by half.
                lp.alpha = 1.0f;
                lp.dimAmount = 0.5f;
            }
        }
        getWindow().setAttributes(lp);
    }

    public void finishWithCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Uncaught-exception handler that gives the activity a cancel result and finishes it, then
     * passes the crash on to the handler it replaced.
     */
    public static class ExitOnCrashHandler implements Thread.UncaughtExceptionHandler {

        public Thread.UncaughtExceptionHandler previousHandler;
        public Activity activity;

        public ExitOnCrashHandler(Activity activity, Thread.UncaughtExceptionHandler previousHandler) {
            this.activity = activity;
            this.previousHandler = previousHandler;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            try {
                activity.setResult(RESULT_CANCELED);
                activity.finish();
                previousHandler.uncaughtException(thread, ex);
            } finally {
                // In finally so the previous default handler is reinstated and the references are
                // dropped even if delegation throws.
                restoreDefaultHandler();
            }
        }

        private void restoreDefaultHandler() {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
            activity = null;
            previousHandler = null;
        }
    }

}
