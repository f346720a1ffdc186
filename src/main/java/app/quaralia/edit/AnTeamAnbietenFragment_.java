/*
 * Fragment subclass that wires its base class into the AndroidAnnotations lifecycle. A Builder
 * packs arguments into a Bundle under the key constants. onCreate reads them into base-class
 * fields, creates the card orientation helper and registers this fragment as a view-changed
 * listener on its own notifier. Later, onViewCreated fires that notifier, which calls back
 * onViewChanged and sets up the action bar. rootView backs view lookups between onCreateView and
 * onDestroyView, and beanMap stores beans by class.
 */
package app.quaralia.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Quaralia;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.startup.CardLayoutInjected;
import app.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Generated subclass of {@link AnTeamAnbietenFragment}: reads the arguments, builds the save menu,
 * routes home and save clicks and sets up the action bar once the view exists.
 */
public final class AnTeamAnbietenFragment_ extends AnTeamAnbietenFragment implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Argument keys shared by the Builder and readArguments; changing one side alone loses that
     * argument.
     */
    public static final String LAYOUT_ARG = "layout";
    public static final String SAVE_MENU_TEXT_ARG = "saveMenuText";
    public static final String SAVE_MENU_RES_ARG = "saveMenuRes";
    public static final String SAVE_MENU_ICON_ARG = "saveMenuIcon";
    public static final String CONFIRM_CANCEL_ARG = "confirmCancel";
    public static final String MODEL_CLASS_ARG = "modelClass";
    public static final String QUARALIA_ARG = "quaralia";
    /**
     * Notifier that collects view-changed listeners registered while onCreate runs.
     */
    public final OnViewChangedNotifier bindingContext = new OnViewChangedNotifier();
    /**
     * Beans by class; putBean replaces an existing entry, and getBean returns null for a missing
     * one.
     */
    public final Map<Class<?>, Object> beanMap = new HashMap<>();

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects arguments into a Bundle; every value must be Serializable or a primitive so it
     * survives recreation.
     */
    public static class Builder extends FragmentBuilder<Builder, AnTeamAnbietenFragment> {
        /**
         * Stored as a boxed Boolean so an unset flag stays absent rather than false.
         */
        public Builder confirmCancel(Boolean confirmCancel) {
            // putSerializable stores null too, so confirmCancel(null) leaves the key present and
            // readArguments copies null into cancelConfirm.
            this.args.putSerializable(CONFIRM_CANCEL_ARG, confirmCancel);
            return this;
        }

        public Builder layout(int layout) {
            // putInt means the layout is always stored, so calling layout(0) sets layoutResId to 0
            // rather than keeping the default.
            this.args.putInt(LAYOUT_ARG, layout);
            return this;
        }

        public Builder modelClass(Class<? extends BaseViewModel> modelClass) {
            this.args.putSerializable(MODEL_CLASS_ARG, modelClass);
            return this;
        }

        public Builder saveMenuIcon(Integer saveMenuIcon) {
            this.args.putSerializable(SAVE_MENU_ICON_ARG, saveMenuIcon);
            return this;
        }

        public Builder saveMenuRes(Integer saveMenuRes) {
            this.args.putSerializable(SAVE_MENU_RES_ARG, saveMenuRes);
            return this;
        }

        public Builder saveMenuText(CharSequence saveMenuText) {
            // Read back into the title field, not a field named after the key.
            this.args.putCharSequence(SAVE_MENU_TEXT_ARG, saveMenuText);
            return this;
        }

        public Builder quaralia(Quaralia quaralia) {
            this.args.putSerializable(QUARALIA_ARG, quaralia);
            return this;
        }

        /**
         * Always returns an AnTeamAnbietenFragment_, which is what reads these arguments back.
         */
        @Override
        public AnTeamAnbietenFragment build() {
            // Each call builds a new fragment with the Builder's current arguments.
            final AnTeamAnbietenFragment_ f = new AnTeamAnbietenFragment_();
            f.setArguments(this.args);
            return f;
        }
    }

    /**
     * Arguments must be read before the orientation helper and listener are set up, since those
     * may use the layout and card fields.
     */
    private void initialize(Bundle savedInstanceState) {
        this.readArguments();
        this.cardOrientationHelper = CardLayoutInjected.getInstance_(this.getActivity(), this);
        // Registers with whichever notifier onCreate installed, which is bindingContext, so
        // onViewChanged runs when onViewCreated notifies it.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.initOrientationListener();
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        this.setHasOptionsMenu(true);
    }

    /**
     * Only keys that were set overwrite fields, so absent arguments keep the defaults from the
     * base class.
     */
    private void readArguments() {
        final Bundle args = this.getArguments();
        // With no arguments, every field keeps its base-class default.
        if (args != null) {
            if (args.containsKey(LAYOUT_ARG)) {
                // Field mapping: LAYOUT_ARG to layoutResId, SAVE_MENU_TEXT_ARG to title,
                // SAVE_MENU_RES_ARG to titleResId, SAVE_MENU_ICON_ARG to iconResId,
                // CONFIRM_CANCEL_ARG to cancelConfirm, MODEL_CLASS_ARG to viewModelClass,
                // QUARALIA_ARG to quaralia.
                this.layoutResId = args.getInt(LAYOUT_ARG);
            }
            if (args.containsKey(SAVE_MENU_TEXT_ARG)) {
                this.title = args.getCharSequence(SAVE_MENU_TEXT_ARG);
            }
            if (args.containsKey(SAVE_MENU_RES_ARG)) {
                // The casts match the types put in by the Builder; a key stored with another type
                // throws ClassCastException.
                this.titleResId = (Integer) args.getSerializable(SAVE_MENU_RES_ARG);
            }
            if (args.containsKey(SAVE_MENU_ICON_ARG)) {
                this.iconResId = (Integer) args.getSerializable(SAVE_MENU_ICON_ARG);
            }
            if (args.containsKey(CONFIRM_CANCEL_ARG)) {
                this.cancelConfirm = (Boolean) args.getSerializable(CONFIRM_CANCEL_ARG);
            }
            if (args.containsKey(MODEL_CLASS_ARG)) {
                // Raw Class cast; the Builder only accepts BaseViewModel subclasses, but the
                // stored type is not checked here.
                this.viewModelClass = (Class) args.getSerializable(MODEL_CLASS_ARG);
            }
            if (args.containsKey(QUARALIA_ARG)) {
                this.quaralia = (Quaralia) args.getSerializable(QUARALIA_ARG);
            }
        }
    }

    /**
     * Holds the inflated view only between onCreateView and onDestroyView.
     */
    public View rootView;

    @Override
    public final <T> T getBean(Class<T> key) {
        // Unchecked cast; it holds as long as beans are only added through putBean, which ties
        // each value's type to its key.
        return (T) this.beanMap.get(key);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        final View v = this.rootView;
        // Returns null when no view exists, such as before onCreateView or after onDestroyView.
        return v == null ? null : (T) v.findViewById(id);
    }

    /**
     * Installs this fragment's notifier while initializing, so the registration in initialize
     * lands here, then restores the previous notifier even for nested fragments.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it replaced, kept in b so it can be put back after
        // initialization.
        final OnViewChangedNotifier b = OnViewChangedNotifier.replaceNotifier(this.bindingContext);
        this.initialize(savedInstanceState);
        // initialize runs before super.onCreate, so the base class already sees the argument
        // values and the orientation helper.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(b);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated only here, so saveMenuItem is null until the options menu is
        // created.
        inflater.inflate(R.menu.edit_dialog_activity_menu, menu);
        // Kept so the base class can enable or disable the save action; it must be set before the
        // super call.
        this.saveMenuItem = menu.findItem(R.id.save);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stores whatever the base class inflated, possibly null, and returns that same view.
        return this.rootView = super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clears the view reference after the base teardown so lookups stop returning detached
        // views.
        super.onDestroyView();
        this.rootView = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Home and save are consumed here; other items fall through to the base class.
        if (itemId == android.R.id.home) {
            // onHomeSelected and onSaveSelected are base-class hooks; returning true stops further
            // dispatch of the item.
            onHomeSelected();
            return true;
        }
        if (itemId == R.id.save) {
            onSaveSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewChanged(HasViews next) {
        // Called on each notifyViewChanged, so recreating the view sets the action bar up again.
        setupActionBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires the listeners only after the base class has finished its view setup.
        this.bindingContext.notifyViewChanged(this);
    }

    @Override
    public final <T> void putBean(Class<T> key, T bean) {
        this.beanMap.put(key, bean);
    }
}
