package app.agent.finish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.cyrinex.tam.R;

import g3.a.b.i.b;
import g3.a.b.i.c;

import java.util.HashMap;
import java.util.Map;

public final class SurveyListFragmentWrapper extends SurveyListFragment implements g3.a.b.d.a, g3.a.b.i.a, b {
    public final Map<Class<?>, Object> beans = new HashMap<>();
    public View rootView;
    public final c injector = new c();

    /**
     * @return the {@link Builder} for this fragment
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The injector is swapped in during creation and restored afterwards so nested injections
        // resolve against this fragment.
        final c old = c.c(injector);
        // Injection runs before super.onCreate so agentBeendetArbeitHolder is set before any views
        // are built.
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        c.c(old);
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
        // The container is cleared with the view; onViewChanged finds it again and adds the
        // surveys anew.
        this.container = null;
    }

    @Override
    public void onViewChanged(g3.a.b.i.a view) {
        // addSurveyViews must run after the container lookup; it needs a non-null container.
        this.container = view.internalFindViewById(R.id.container);
        addSurveyViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        injector.a(this);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans.put(clazz, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null outside the span between onCreateView and onDestroyView.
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
        c.b(this);

    }

    /**
     * Builder for the {@link SurveyListFragmentWrapper} fragment.
     */
    public static class Builder extends g3.a.b.e.d<Builder, SurveyListFragment> {
        @Override
        public SurveyListFragment build() {
            SurveyListFragmentWrapper fragment = new SurveyListFragmentWrapper();
            fragment.setArguments(a);
            return fragment;
        }
    }
}
