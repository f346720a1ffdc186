/*
 * Edit-dialog fragment that fills BaseEditDialogFragment's fields from its arguments and hooks
 * into the AndroidAnnotations view-change cycle. Builder stores the layout, save-menu text,
 * resource and icon, cancel confirmation, and view-model class. In onCreate,
 * injectFragmentArguments copies each present key into its field, then the card orientation helper
 * and the orientation listener are set up. After the view exists, the notifier calls
 * onViewChanged, which sets up the action bar. The options menu adds a save item, and home and
 * save are routed to onHomeSelected and onSaveSelected.
 */
package app.startup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.quaralia.edit.BaseEditDialogFragment;
import app.ui.base.EditDialogFragment;
import app.viewmodel.BaseViewModel;

import de.cyrinex.tam.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class EditDialogFragmentImpl extends BaseEditDialogFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Builder and injectFragmentArguments use these strings as literals, so renaming a constant
     * alone does not change the key that is stored or read.
     */
    public static final String CONFIRM_CANCEL_ARG = "confirmCancel";
    public static final String LAYOUT_ARG = "layout";
    public static final String MODEL_CLASS_ARG = "modelClass";
    public static final String SAVE_MENU_ICON_ARG = "saveMenuIcon";
    public static final String SAVE_MENU_RES_ARG = "saveMenuRes";
    public static final String SAVE_MENU_TEXT_ARG = "saveMenuText";

    public View contentView;

    /**
     * Installed as the current notifier during onCreate so that init registers this fragment on
     * it.
     */
    public final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    /**
     * Bean store for BeanHolder, keyed by class; a repeated putBean with the same type overwrites
     * the earlier bean.
     */
    public final Map<Class<?>, Object> beans = new HashMap<>();

    public static EditDialogFragmentImpl.Builder builder() {
        return new EditDialogFragmentImpl.Builder();
    }

    private void init(Bundle savedInstanceState) {
        // Arguments are read before the orientation helper and before super.onCreate, so those
        // fields are set when the base class runs.
        injectFragmentArguments();
        cardOrientationHelper = CardLayoutInjected.getInstance_(getActivity(), this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        initOrientationListener();
        setHasOptionsMenu(true);
    }

    private void injectFragmentArguments() {
        Bundle arguments = getArguments();
        // Without arguments, every field keeps its base default; with arguments, each field
        // changes only when its key is present.
        if (arguments != null) {
            if (arguments.containsKey("layout")) {
                layoutResId = arguments.getInt("layout");
            }
            if (arguments.containsKey("saveMenuText")) {
                title = arguments.getCharSequence("saveMenuText");
            }
            if (arguments.containsKey("saveMenuRes")) {
                // Integer and Boolean values travel as Serializable and are cast back here; only
                // the layout uses getInt.
                titleResId = (Integer) arguments.getSerializable("saveMenuRes");
            }
            if (arguments.containsKey("saveMenuIcon")) {
                iconResId = (Integer) arguments.getSerializable("saveMenuIcon");
            }
            if (arguments.containsKey("confirmCancel")) {
                cancelConfirm = (Boolean) arguments.getSerializable("confirmCancel");
            }
            if (arguments.containsKey("modelClass")) {
                // Raw Class cast; Builder.modelClass limits the stored value to BaseViewModel
                // subclasses.
                viewModelClass = (Class) arguments.getSerializable("modelClass");
            }
        }
    }

    @Override
    public <T> T getBean(Class<T> type) {
        return (T) beans.get(type);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View view = contentView;
        // Returns null before onCreateView and after onDestroyView.
        return view == null ? null : view.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps the notifier in only around init and super.onCreate, then restores the previous
        // one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        init(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.edit_dialog_activity_menu, menu);
        // The save item is stored in the inherited saveMenuItem field before the base class builds
        // its part of the menu.
        saveMenuItem = menu.findItem(R.id.save);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // There is no fallback inflation here; whatever the base class returns, null included,
        // becomes contentView.
        contentView = super.onCreateView(inflater, container, savedInstanceState);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only contentView is cleared, since this class binds no view fields.
        contentView = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        // The home button goes to onHomeSelected instead of the default up handling.
        if (menuId == android.R.id.home) {
            onHomeSelected();
            return true;
        } else if (menuId == R.id.save) {
            onSaveSelected();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A view change only sets up the action bar; no view fields are bound here.
        setupActionBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fired after super.onViewCreated, so the base class has finished its view setup before
        // the action bar is set up.
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> type, T bean) {
        beans.put(type, bean);
    }

    /**
     * Builder is typed to EditDialogFragment, but build returns this concrete class.
     */
    public static class Builder extends FragmentBuilder<EditDialogFragmentImpl.Builder, EditDialogFragment> {

        /**
         * Each setter writes one key and returns this for chaining; calling a setter twice keeps
         * the last value.
         */
        public EditDialogFragmentImpl.Builder confirmCancel(Boolean confirmCancel) {
            args.putSerializable("confirmCancel", confirmCancel);
            return this;
        }

        public EditDialogFragmentImpl.Builder layout(int layout) {
            args.putInt("layout", layout);
            return this;
        }

        public EditDialogFragmentImpl.Builder modelClass(Class<? extends BaseViewModel> modelClass) {
            args.putSerializable("modelClass", modelClass);
            return this;
        }

        public EditDialogFragmentImpl.Builder saveMenuIcon(Integer saveMenuIcon) {
            args.putSerializable("saveMenuIcon", saveMenuIcon);
            return this;
        }

        public EditDialogFragmentImpl.Builder saveMenuRes(Integer saveMenuRes) {
            args.putSerializable("saveMenuRes", saveMenuRes);
            return this;
        }

        public EditDialogFragmentImpl.Builder saveMenuText(CharSequence saveMenuText) {
            args.putCharSequence("saveMenuText", saveMenuText);
            return this;
        }

        @Override
        public EditDialogFragment build() {
            // The collected args become the new fragment's arguments and are read back in
            // injectFragmentArguments during onCreate.
            EditDialogFragmentImpl fragment = new EditDialogFragmentImpl();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
