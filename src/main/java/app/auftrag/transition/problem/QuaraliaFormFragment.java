/*
 * Places the problem data form in a pager tab. Before super.onCreate it copies the quaralia
 * argument into the inherited field, which the superclass uses to load problems once binding
 * completes. It keeps the root view so internalFindViewById works between onCreateView and
 * onDestroyView, and it notifies injectionHelper after the view is created. QuaraliaFormBuilder is
 * the way to create it with its argument.
 */
package app.auftrag.transition.problem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.cyrinex.tam.domain.Quaralia;

import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;

public final class QuaraliaFormFragment
        extends VomMitarbeiterGemeldetDataFragment
        implements BeanHolder, HasViews
{
    public static final String QUARALIA_ARG = "quaralia";

    public static QuaraliaFormFragment.QuaraliaFormBuilder builder()
    {
        return new QuaraliaFormBuilder();
    }

    /**
     * Beans stored through putBean, keyed by the exact class; a class that was never put gives
     * null.
     */
    public final Map<Class<?>, Object> beanMap = new HashMap<Class<?>, Object>();
    /**
     * Any listener registered while restoreFromBundle or super.onCreate runs is attached here,
     * because onCreate makes this notifier current for that time.
     */
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public View rootView;

    /**
     * Initializes the fragment from its arguments; the saved state is not used.
     */
    private void restoreFromBundle(Bundle savedInstanceState)
    {
        // Arguments are read before super.onCreate so quaralia is set before any superclass
        // setup uses it.
        readArguments();
    }

    private void readArguments()
    {
        Bundle args = getArguments();

        if (args != null)
        {
            // Without the key, quaralia keeps its previous value, possibly null.
            if (args.containsKey(QuaraliaFormFragment.QUARALIA_ARG))
            {
                quaralia = (Quaralia)args.getSerializable(QuaraliaFormFragment.QUARALIA_ARG);
            }
        }
    }

    @Override
    public <T> T getBean(Class<T> cls)
    {
        return (T)(beanMap.get(cls));
    }

    @Override
    public <T extends View> T internalFindViewById(int resourceId)
    {
        // Returns null before onCreateView and after onDestroyView.
        return (rootView == null) ? null : (T)(rootView.findViewById(resourceId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The previous notifier is put back afterwards so other fragments' registrations are not
        // redirected to this one.
        OnViewChangedNotifier currentHelper = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        restoreFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(currentHelper);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Stores the superclass view so lookups can use it, and returns it unchanged.
        return this.rootView = rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Drops the destroyed view so lookups return null and the hierarchy is not kept alive.
        rootView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        injectionHelper.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> cls, T bean)
    {
        beanMap.put(cls, bean);
    }

    public static class QuaraliaFormBuilder
            extends FragmentBuilder<QuaraliaFormBuilder, VomMitarbeiterGemeldetDataFragment>
    {
        public QuaraliaFormFragment.QuaraliaFormBuilder quaralia(Quaralia value)
        {
            // Stored with putSerializable, matching the getSerializable in readArguments.
            args.putSerializable(QuaraliaFormFragment.QUARALIA_ARG, value);
            return this;
        }

        @Override
        public VomMitarbeiterGemeldetDataFragment build()
        {
            // Returns the fragment as its superclass type, with the builder's Bundle as its
            // arguments.
            QuaraliaFormFragment fragment = new QuaraliaFormFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
