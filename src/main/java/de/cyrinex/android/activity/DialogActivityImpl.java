/*
 * Hosts a fragment in a dialog-style activity whose look and behaviour come from intent extras.
 * Callers get a Builder through forContext, forFragment or forSupportFragment, set extras with its
 * setters and start the activity; the Builder picks which component launches it, so results return
 * to the right caller. On creation, and again whenever setIntent replaces the intent, readExtras
 * copies each present extra into fields of the ContainerActivity base and then calls
 * applyExtrasConfig. The activity also keeps a per-instance bean map and notifies view-change
 * listeners after every setContentView overload.
 */
package de.cyrinex.android.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.ui.base.ContainerActivity;

import g3.a.b.e.f;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import androidx.core.app.ActivityCompat;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.bean.BeanHolder;

public final class DialogActivityImpl extends ContainerActivity implements BeanHolder, HasViews {

    public final static String EXTRA_ACTION_BAR = "actionBar";

    public final static String EXTRA_CLOSABLE = "closable";

    public final static String EXTRA_FRAGMENT_ARGS = "fragmentArgs";

    public final static String EXTRA_FRAGMENT_CLASS = "fragmentClass";

    public final static String EXTRA_FULLSCREEN = "fullscreen";

    public final static String EXTRA_HEIGHT = "height";

    public final static String EXTRA_ICON = "icon";

    public final static String EXTRA_SCREEN_ORIENTATION = "screenOrientation";

    public final static String EXTRA_SOFT_INPUT_MODE = "softInputMode";

    public final static String EXTRA_SPLIT_ACTION_BAR_WHEN_NARROW = "splitActionBarWhenNarrow";

    public final static String EXTRA_THEME = "theme";

    public final static String EXTRA_TITLE = "title";

    public final static String EXTRA_TITLE_RES = "titleRes";

    public final static String EXTRA_VERTICAL_OFFSET_IN_PERCENT = "verticalOffsetInPercent";

    public final static String EXTRA_WIDTH = "width";

    /**
     * Listener registry for this activity. onCreate installs it as the current notifier, and each
     * setContentView overload fires it with this activity as the view source.
     */
    public final OnViewChangedNotifier fragmentHelper = new OnViewChangedNotifier();

    /**
     * Bean store behind getBean and putBean, keyed by exact class. Putting a second bean of the
     * same type replaces the first, and getBean returns null for an unknown type.
     */
    public final Map<Class<?>, Object> beans = new HashMap<>();

    /**
     * Only keys present in the extras overwrite their field, so absent options keep the base class
     * values. A missing extras bundle leaves every field as it is.
     */
    private void readExtras() {
        Bundle args = getIntent().getExtras();
        if (args != null) {

            // Boxed options are read with getSerializable and cast. A value of another type stored
            // under the key throws ClassCastException here, while a stored null sets the field to
            // null.
            if (args.containsKey(EXTRA_CLOSABLE))
                cancellable = (Boolean)args.getSerializable(EXTRA_CLOSABLE);

            if (args.containsKey(EXTRA_FRAGMENT_ARGS))
                fragmentArgs = args.getBundle(EXTRA_FRAGMENT_ARGS);

            if (args.containsKey(EXTRA_TITLE))
                title = args.getCharSequence(EXTRA_TITLE);

            if (args.containsKey(EXTRA_TITLE_RES))
                titleResId = args.getInt(EXTRA_TITLE_RES);

            if (args.containsKey(EXTRA_FRAGMENT_CLASS))
                fragmentClass = (Class) args.getSerializable(EXTRA_FRAGMENT_CLASS);

            if (args.containsKey(EXTRA_HEIGHT))
                height = (Integer) args.getSerializable(EXTRA_HEIGHT);

            if (args.containsKey(EXTRA_THEME))
                theme = (Integer) args.getSerializable(EXTRA_THEME);

            if (args.containsKey(EXTRA_WIDTH))
                width = (Integer) args.getSerializable(EXTRA_WIDTH);

            // The actionBar extra, set by Builder.setActionBar, drives the overlayActionBar field.
            if (args.containsKey(EXTRA_ACTION_BAR))
                overlayActionBar = args.getBoolean(EXTRA_ACTION_BAR);

            if (args.containsKey(EXTRA_FULLSCREEN))
                fullScreen = args.getBoolean(EXTRA_FULLSCREEN);

            if (args.containsKey(EXTRA_SCREEN_ORIENTATION))
                orientation = (Integer) args.getSerializable(EXTRA_SCREEN_ORIENTATION);

            if (args.containsKey(EXTRA_SPLIT_ACTION_BAR_WHEN_NARROW))
                splitActionBar = args.getBoolean(EXTRA_SPLIT_ACTION_BAR_WHEN_NARROW);

            if (args.containsKey(EXTRA_SOFT_INPUT_MODE))
                softInputMode = (Integer) args.getSerializable(EXTRA_SOFT_INPUT_MODE);

            if (args.containsKey(EXTRA_ICON))
                iconResId = args.getInt(EXTRA_ICON);

            if (args.containsKey(EXTRA_VERTICAL_OFFSET_IN_PERCENT))
                verticalMarginPercent = args.getInt(EXTRA_VERTICAL_OFFSET_IN_PERCENT);
        }
        // Runs whether or not any extras were present, so the base applies its configuration from
        // the current field values each time.
        applyExtrasConfig();
    }

    /**
     * Builder whose context is the given fragment's activity; startForResult then launches through
     * this fragment so the result comes back to it.
     */
    public static DialogActivityImpl.Builder forFragment(Fragment fragment) {
        return new DialogActivityImpl.Builder(fragment);
    }

    public static DialogActivityImpl.Builder forContext(Context context) {
        return new DialogActivityImpl.Builder(context);
    }

    public static DialogActivityImpl.Builder forSupportFragment(androidx.fragment.app.Fragment fragment) {
        return new DialogActivityImpl.Builder(fragment);
    }

    private void prepare(Bundle savedInstanceState) {
        readExtras();
    }

    @Override
    public <T> T getBean(Class<T> beanType) {
        return (T) beans.get(beanType);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        //use this activity's helper while it is being created
        OnViewChangedNotifier fragmentHelper = OnViewChangedNotifier.replaceNotifier(this.fragmentHelper);

        // Extras are read before super.onCreate so the base class already sees the configured
        // fields while it builds the activity.
        prepare(savedInstanceState);

        super.onCreate(savedInstanceState);

        //put the previous helper back
        OnViewChangedNotifier.replaceNotifier(fragmentHelper);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button closes the dialog the same way as Back and consumes the event; other
        // items go to the base class.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public <T> void putBean(Class<T> beanType, T bean) {
        beans.put(beanType, bean);
    }

    @Override
    public void setContentView(int contentLayoutResId) {
        super.setContentView(contentLayoutResId);

        // Every overload notifies after the base call, once the new content exists, so listeners
        // can look up views through internalFindViewById.
        fragmentHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so a replacing intent takes effect on the same instance.
        readExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        fragmentHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        fragmentHelper.notifyViewChanged(this);
    }

    /**
     * Collects launch options as intent extras. Every setter returns the builder for chaining, and
     * the extra keys match those readExtras looks for.
     */
    public static class  Builder extends g3.a.b.e.a<Builder> {

        public Fragment fragment;

        public androidx.fragment.app.Fragment supportFragment;

        /**
         * @see DialogActivityImpl#forFragment(Fragment)
         */
        public Builder(Fragment fragment) {
            super(fragment.getActivity(), DialogActivityImpl.class);
            this.fragment = fragment;
        }

        /**
         * @see DialogActivityImpl#forContext(Context)
         */
        public Builder(Context context) {
            super(context, DialogActivityImpl.class);
        }

        /**
         * @see DialogActivityImpl#forSupportFragment(androidx.fragment.app.Fragment)
         */
        public Builder(androidx.fragment.app.Fragment supportFragment) {
            super(supportFragment.getActivity(), DialogActivityImpl.class);
            this.supportFragment = supportFragment;
        }

        public Builder setActionBar(boolean show) {
            return extra(EXTRA_ACTION_BAR, show);
        }

        public Builder setClosable(Boolean closable) {
            return extra(EXTRA_CLOSABLE, closable);
        }

        public Builder setFragmentArgs(Bundle fragmentArgs) {
            return extra(EXTRA_FRAGMENT_ARGS, fragmentArgs);
        }

        public Builder setFragmentClass(Class<? extends androidx.fragment.app.Fragment> fragmentClass) {
            // The class travels as a Serializable extra, and readExtras casts it back to Class.
            return extra(EXTRA_FRAGMENT_CLASS, fragmentClass);
        }

        public Builder setFullscreen(boolean fullscreen) {
            return extra(EXTRA_FULLSCREEN, fullscreen);
        }

        public Builder setHeight(Integer height) {
            return extra(EXTRA_HEIGHT, height);
        }

        public Builder setIcon(int iconResId) {
            return extra(EXTRA_ICON, iconResId);
        }

        public Builder setScreenOrientation(Integer screenOrientation) {
            return extra(EXTRA_SCREEN_ORIENTATION, screenOrientation);
        }

        public Builder setSoftInputMode(Integer softInputMode) {
            return extra(EXTRA_SOFT_INPUT_MODE, softInputMode);
        }

        public Builder setSplitActionBarWhenNarrow(boolean split) {
            return extra(EXTRA_SPLIT_ACTION_BAR_WHEN_NARROW, split);
        }

        public Builder setTheme(Integer theme) {
            return extra(EXTRA_THEME, theme);
        }

        public Builder setTitle(CharSequence title) {
            // The title is cast to Serializable, so a CharSequence type that does not implement
            // Serializable throws ClassCastException; a String passes.
            return extra(EXTRA_TITLE, (Serializable) title);
        }

        public Builder setTitleRes(int resId) {
            return extra(EXTRA_TITLE_RES, resId);
        }

        public Builder setVerticalOffsetInPercent(int verticalOffsetInPercent) {
            return extra(EXTRA_VERTICAL_OFFSET_IN_PERCENT, verticalOffsetInPercent);
        }

        public Builder setWidth(Integer width) {
            return extra(EXTRA_WIDTH, width);
        }

        @Override
        public f startForResult(int requestCode) {
            // Launch precedence is support fragment, then platform fragment, then an Activity
            // context, each with the request code. Any other context starts the activity plainly,
            // so no result is delivered and the request code goes unused.
            if (supportFragment != null)
                supportFragment.startActivityForResult(intent, requestCode);
            else if (fragment != null)
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            else if (context instanceof Activity)
                ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
            else
                context.startActivity(intent, lastOptions);

            return new f(context);
        }
    }
}
