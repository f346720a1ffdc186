/*
 * Adds the wiring that ExtraServiceFragment's annotations ask for. onCreate registers this
 * fragment with its own view-change notifier, onCreateView keeps the root view, and onViewCreated
 * fires the notifier. Its callback binds container and then adds the service views. The order
 * matters because the lookup in onViewChanged goes through rootView. No arguments are read; the
 * Builder only passes on whatever Bundle it holds.
 */
package app.agent.finish;

import android.os.Bundle;
import android.view.LayoutInflater;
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

public final class ExtraServiceFragmentWrapper extends ExtraServiceFragment implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Beans by class. putBean overwrites the entry for an existing class, and getBean returns null
     * for an unknown one.
     */
    public final Map<Class<?>, Object> beans = new HashMap<>();
    public View rootView;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * @return the {@link Builder} for this fragment
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps injector in as the static current notifier so the registration lands on it, and
        // restores the previous notifier once super.onCreate has run.
        final OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        // Drops the bound container with the destroyed view, so the next view gets its own
        // container looked up again.
        this.container = null;
    }

    @Override
    public void onViewChanged(HasViews view) {
        // Bound before addExtraServiceViews, which adds its views to it.
        this.container = view.internalFindViewById(R.id.container);
        addExtraServiceViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Calls onViewChanged on each listener registered with injector, which is only this
        // fragment.
        injector.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans.put(clazz, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null outside the span between onCreateView and onDestroyView.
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

    }

    /**
     * Builder for the {@link ExtraServiceFragmentWrapper} fragment.
     */
    public static class Builder extends FragmentBuilder<Builder, ExtraServiceFragment> {
        @Override
        public ExtraServiceFragment build() {
            // The Builder's Bundle is set on the wrapper, which is returned typed as
            // ExtraServiceFragment.
            ExtraServiceFragmentWrapper fragment = new ExtraServiceFragmentWrapper();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
