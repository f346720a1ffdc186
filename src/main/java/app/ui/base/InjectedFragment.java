/*
 * Fragment with no annotation processing of its own, so it wires its beans, layout and view-change
 * callbacks by hand. onCreate swaps in its own notifier while it reads the layout argument and
 * registers itself as listener, then restores the previous notifier. BaseFragment.onCreateView
 * inflates the layout that was read, and the view is kept for internalFindViewById. onViewCreated
 * notifies the listener, and onViewChanged then runs setupActionBar. Instances come from the
 * nested Builder, whose setLayout writes the argument that onCreate reads.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;

/**
 * Fragment with bean and view-change support whose layout is taken from the "layout" argument.
 */
public final class InjectedFragment extends BaseFragment implements BeanHolder, HasViews, OnViewChangedListener {

    public static final String LAYOUT_ARG = "layout";

    public final OnViewChangedNotifier viewMixin = new OnViewChangedNotifier();

    /**
     * Untyped map keyed by class; getBean casts on the way out, so a wrong value type only fails
     * at its use site.
     */
    public final Map<Class<?>, Object> beans = new HashMap();
    public View view;

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public <T> T getBean(Class<T> aClass) {
        return (T) beans.get(aClass);
    }

    @Override
    public <T> void putBean(Class<T> aClass, T t) {
        beans.put(aClass, t);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        // Returns null before onCreateView or after onDestroyView, when no view is held.
        return view == null ? null : (T) view.findViewById(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener registered in injectDependencies goes to viewMixin only while it is the
        // current notifier, so the swap must bracket that call.
        OnViewChangedNotifier original = OnViewChangedNotifier.replaceNotifier(viewMixin);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so this fragment's registration does not
        // leak into others.
        OnViewChangedNotifier.replaceNotifier(original);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        // layoutResId must be set before onCreateView, which uses it to choose whether to inflate.
        readLayoutArgument();
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view reference so lookups after the view is destroyed return null.
        view = null;
    }

    private void readLayoutArgument() {
        Bundle args = getArguments();
        if (args != null && args.containsKey(LAYOUT_ARG)) {
            layoutResId = args.getInt(LAYOUT_ARG);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles Up here directly because this class has no generated options-item dispatch.
        if (item.getItemId() == android.R.id.home) {
            onHomeSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewChanged(HasViews contextView) {
        setupActionBar();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, and so setupActionBar, once the view exists.
        viewMixin.notifyViewChanged(this);
    }

    public static class Builder extends FragmentBuilder<Builder, BaseFragment> {

        @Override
        public BaseFragment build() {
            InjectedFragment f = new InjectedFragment();
            f.setArguments(args);
            return f;
        }

        public Builder setLayout(int layoutResId) {
            // Stored under the same key that readLayoutArgument reads back in onCreate.
            args.putInt(LAYOUT_ARG, layoutResId);
            return this;
        }
    }
}
