/*
 * Configures a TabbedProblemFragment from a Bundle built by EditDialogBuilder. In onCreate it
 * copies each argument that is present into inherited fields, registers itself for view
 * notifications and enables the options menu, all before the superclass runs. After the view
 * exists, onViewCreated notifies viewInjector, whose callback onViewChanged finds the toolbar,
 * pager and tabs in contentView and then sets up the action bar. The save and home menu items go
 * to onSaveSelected and onHomeSelected, and onDestroyView drops every view reference.
 */
package app.auftrag.transition.problem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Quaralia;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.startup.CardLayoutInjected;
import app.viewmodel.BaseViewModel;

import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;

public final class EditDialogFragment extends TabbedProblemFragment
        implements BeanHolder, HasViews, OnViewChangedListener
{
    /**
     * These keys are written by EditDialogBuilder and read by readArguments, so each setter and
     * its read must use the same key and the same Bundle type.
     */
    public static final String QUARALIA_ARG = "quaralia";
    public static final String LAYOUT_ARG = "layout";
    public static final String CONFIRM_CANCEL_ARG = "confirmCancel";
    public static final String SAVE_MENU_TEXT_ARG = "saveMenuText";
    public static final String SAVE_MENU_RES_ARG = "saveMenuRes";
    public static final String SAVE_MENU_ICON_ARG = "saveMenuIcon";
    public static final String MODEL_CLASS_ARG = "modelClass";

    /**
     * Starts with an empty argument Bundle; build() turns the collected arguments into the
     * fragment.
     */
    public static EditDialogFragment.EditDialogBuilder builder()
    {
        return new EditDialogBuilder();
    }

    /**
     * Holds beans stored through putBean, keyed by the exact class passed in; getBean returns null
     * for a class that was never put.
     */
    public final Map<Class<?>, Object> beanMap = new HashMap<Class<?>, Object>();
    /**
     * Made the current notifier during onCreate, so the registration in setupFragment goes here
     * and onViewCreated can later trigger onViewChanged.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    /**
     * Root view from onCreateView that every view lookup goes through; it is null before creation
     * and after onDestroyView.
     */
    public View contentView;

    /**
     * A field is overwritten only when its key is present, so a missing key keeps the inherited
     * default, and missing arguments change nothing.
     */
    private void readArguments()
    {
        Bundle args = getArguments();

        if (args != null)
        {
            if (args.containsKey(LAYOUT_ARG))
            {
                // The layout is the only value stored with putInt, so it is read with getInt; the
                // other values go through putSerializable and are cast back.
                layoutResId = args.getInt(LAYOUT_ARG);
            }

            if (args.containsKey(SAVE_MENU_TEXT_ARG))
            {
                title = args.getCharSequence(SAVE_MENU_TEXT_ARG);
            }

            if (args.containsKey(SAVE_MENU_RES_ARG))
            {
                titleResId = (Integer)args.getSerializable(SAVE_MENU_RES_ARG);
            }

            if (args.containsKey(SAVE_MENU_ICON_ARG))
            {
                iconResId = (Integer)args.getSerializable(SAVE_MENU_ICON_ARG);
            }

            if (args.containsKey(CONFIRM_CANCEL_ARG))
            {
                cancelConfirm = (Boolean)args.getSerializable(CONFIRM_CANCEL_ARG);
            }

            if (args.containsKey(MODEL_CLASS_ARG))
            {
                viewModelClass = (Class<? extends BaseViewModel>)args.getSerializable(MODEL_CLASS_ARG);
            }

            if (args.containsKey(QUARALIA_ARG))
            {
                quaralia = (Quaralia)args.getSerializable(QUARALIA_ARG);
            }
        }
    }

    /**
     * Registers for view changes, reads the arguments and sets up the helpers.
     */
    private void setupFragment(Bundle savedInstanceState)
    {
        // Registers with whichever notifier is current, and onCreate has just made viewInjector
        // current.
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        readArguments();

        // Runs after readArguments, so the argument values are already in their fields when the
        // helper is created and the listener is set up.
        cardOrientationHelper = CardLayoutInjected.getInstance_(getActivity(), this);
        initOrientationListener();

        // Without this, Android would not call onCreateOptionsMenu or onOptionsItemSelected for
        // this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public <T> T getBean(Class<T> cls)
    {
        return (T)(beanMap.get(cls));
    }

    @Override
    public <T extends View> T internalFindViewById(int resourceId)
    {
        // Returns null when there is no view yet or it has been destroyed, so callers must allow
        // for null.
        return (contentView == null) ? null : (T)(contentView.findViewById(resourceId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Swaps in viewInjector only for setup and super.onCreate, then puts the previous notifier
        // back so later registrations are not redirected; setupFragment runs first so the
        // arguments are read before the superclass onCreate.
        OnViewChangedNotifier currentHelper = OnViewChangedNotifier.replaceNotifier(viewInjector);
        setupFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(currentHelper);
    }

    /**
     * Inflate the menu to get access to the action bar icons.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.edit_dialog_activity_menu, menu);
        // Taken before the superclass call, so saveMenuItem is already set when
        // super.onCreateOptionsMenu runs.
        saveMenuItem = menu.findItem(R.id.save);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        contentView = super.onCreateView(inflater, container, savedInstanceState);

        // Falls back to the tabbed layout when the superclass supplies no view.
        if (contentView == null)
        {
            contentView = inflater.inflate(R.layout.auftrag_transition_tabbed_layout, container, false);
        }

        return contentView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clearing these keeps the fragment from holding a destroyed view hierarchy, and
        // internalFindViewById returns null from here on.
        contentView = null;
        toolbar = null;
        viewPager = null;
        tabs = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.save:
                // Returning true marks the item as handled, so the superclass never sees save or
                // home.
                onSaveSelected();
                return true;

            case android.R.id.home:
                onHomeSelected();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onViewChanged(HasViews view)
    {
        // Any id missing from the layout gives null here; setupActionBar runs only after all three
        // fields are assigned.
        toolbar = (Toolbar)view.internalFindViewById(R.id.toolbar);
        viewPager = (ViewPager)view.internalFindViewById(R.id.viewPager);
        tabs = (TabLayout)view.internalFindViewById(R.id.tabs);
        setupActionBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView has already set contentView at this point, so the lookups in onViewChanged
        // can find the views.
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> cls, T bean)
    {
        beanMap.put(cls, bean);
    }

    /**
     * Each setter writes one key under the matching constant and returns the builder, so calls can
     * be chained before build() or args().
     */
    public static class EditDialogBuilder extends FragmentBuilder<EditDialogFragment.EditDialogBuilder, TabbedProblemFragment>
    {
        public EditDialogFragment.EditDialogBuilder confirmCancel(Boolean value)
        {
            args.putSerializable(EditDialogFragment.CONFIRM_CANCEL_ARG, value);
            return this;
        }

        public EditDialogFragment.EditDialogBuilder layout(int value)
        {
            args.putInt(EditDialogFragment.LAYOUT_ARG, value);
            return this;
        }

        public EditDialogFragment.EditDialogBuilder modelClass(Class<? extends BaseViewModel> value)
        {
            args.putSerializable(EditDialogFragment.MODEL_CLASS_ARG, value);
            return this;
        }

        public EditDialogFragment.EditDialogBuilder saveMenuIcon(Integer value)
        {
            args.putSerializable(EditDialogFragment.SAVE_MENU_ICON_ARG, value);
            return this;
        }

        public EditDialogFragment.EditDialogBuilder saveMenuRes(Integer value)
        {
            args.putSerializable(EditDialogFragment.SAVE_MENU_RES_ARG, value);
            return this;
        }

        public EditDialogFragment.EditDialogBuilder saveMenuText(CharSequence value)
        {
            args.putCharSequence(EditDialogFragment.SAVE_MENU_TEXT_ARG, value);
            return this;
        }

        public EditDialogFragment.EditDialogBuilder quaralia(Quaralia value)
        {
            args.putSerializable(EditDialogFragment.QUARALIA_ARG, value);
            return this;
        }

        @Override
        public TabbedProblemFragment build()
        {
            // Returns a new fragment that carries the collected Bundle; callers see it through the
            // TabbedProblemFragment type.
            EditDialogFragment fragment = new EditDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
