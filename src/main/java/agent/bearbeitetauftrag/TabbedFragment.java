/*
 * Adds the wiring for DokumentKategorieTabsFragment. It reads an optional layout resource id
 * argument into layoutResId, keeps the root view, and after the view is created binds the toolbar,
 * view pager and tab views before calling setupActionBar. onCreate registers the fragment with its
 * own notifier, and onViewCreated fires that notifier, which calls back onViewChanged, so the root
 * view must be set in onCreateView first. It also handles the action bar's home item itself. The
 * nested Builder stores the layout id under LAYOUT_ARG and returns a new instance typed as the
 * base class.
 */
package agent.bearbeitetauftrag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import de.cyrinex.tam.R;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;

public final class TabbedFragment extends DokumentKategorieTabsFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Beans by class. putBean replaces an earlier entry for the same class, and getBean returns
     * null for an unknown class.
     */
    public final Map<Class<?>, Object> beans = new HashMap<>();

    public View rootView;

    /**
     * Notifier owned by this fragment; only this fragment is registered on it, during onCreate.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes injector the static current notifier while injectDependencies registers this
        // fragment, then restores the previous one after super.onCreate.
        final OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        // When the superclass builds no view, the default tabbed layout is inflated. Passing false
        // means container supplies only layout parameters and is not attached to.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.auftrag_transition_tabbed_layout, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        // All bound views are dropped with the view hierarchy, so none of them outlives it while
        // the fragment is kept.
        this.toolbar = null;
        this.viewPager = null;
        this.tabs = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home icon in the action bar
        if (item.getItemId() == android.R.id.home) {
            onHomeSelected();
            // Returning true reports the item as handled, and super.onOptionsItemSelected is not
            // reached for home.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewChanged(HasViews view) {
        this.toolbar = view.internalFindViewById(R.id.toolbar);
        this.viewPager = view.internalFindViewById(R.id.viewPager);
        this.tabs = view.internalFindViewById(R.id.tabs);
        // Runs only after the three views are looked up, so setupActionBar can use them.
        setupActionBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        injector.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans.put(clazz, bean);
    }

    /**
     * @return the {@link Builder} for this fragment
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before onCreateView and after onDestroyView.
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans.get(clazz);
    }

    /**
     * Performs dependency injections of the fragment.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Read the layout argument
        readLayoutArgument();
    }

    /**
     * Reads the layout argument
     */
    private void readLayoutArgument() {
        final Bundle args = getArguments();
        if (args != null) {
            // The literal key equals LAYOUT_ARG, which the Builder writes. Without the key,
            // layoutResId keeps whatever value it already has.
            if (args.containsKey("layout")) {
                this.layoutResId = args.getInt("layout");
            }
        }
    }

    /**
     * Argument name
     */
    public static final String LAYOUT_ARG = "layout";

    /**
     * Builder for the {@link TabbedFragment} fragment.
     */
    public static class Builder extends FragmentBuilder<Builder, DokumentKategorieTabsFragment> {
        /**
         * Sets the "layout" argument
         *
         * @param value the value for the argument
         */
        public Builder layout(int value) {
            this.args.putInt(LAYOUT_ARG, value);
            return this;
        }

        @Override
        public DokumentKategorieTabsFragment build() {
            // The builder's arguments are set on the subclass so that readLayoutArgument finds
            // them in onCreate.
            TabbedFragment fragment = new TabbedFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
