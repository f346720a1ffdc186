/*
 * Adds argument injection and view lookup to the month-year picker through AndroidAnnotations'
 * BeanHolder and HasViews interfaces. FragmentBuilder stores date, maxYear and minYear in an
 * arguments Bundle. onCreate copies any keys present back into the inherited fields before the
 * parent's onCreate runs. The content view is held between onCreateView and onDestroyView so that
 * internalFindViewById can search it, and onViewCreated notifies the registered listeners that the
 * views are available.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.androidannotations.api.bean.BeanHolder;

public final class GeneratedMonthYearPickerDialogFragment
        extends app.dialog.MonthYearPickerDialogFragment
        implements BeanHolder, HasViews {

    public static final String ARG_DATE = "date";

    public static final String ARG_MAX_YEAR = "maxYear";

    public static final String ARG_MIN_YEAR = "minYear";

    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    /**
     * Class-keyed store filled by putBean, whose type parameter ties each value to its key class
     * before getBean casts it back.
     */
    public final Map<Class<?>, Object> beans = new HashMap<>();

    public View contentView;

    public static FragmentBuilder builder() {
        return new FragmentBuilder();
    }

    private void injectFromArguments(Bundle savedInstanceState) {
        readArguments();
    }

    /**
     * Only keys present in the Bundle overwrite fields, so unset arguments keep the parent's
     * defaults. For example, builder().setMinYear(2000).build() leaves maxYear at 2200 and date at
     * the time of construction.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        if (args.containsKey(ARG_MAX_YEAR)) {
            this.maxYear = args.getInt(ARG_MAX_YEAR);
        }
        if (args.containsKey(ARG_MIN_YEAR)) {
            this.minYear = args.getInt(ARG_MIN_YEAR);
        }
        if (args.containsKey(ARG_DATE)) {
            // Read back as a Serializable and cast to Calendar, matching how setDate stored it.
            java.util.Calendar arg = (java.util.Calendar) args.getSerializable(ARG_DATE);
            this.date = arg;
        }
    }

    public <T> T getBean(Class<T> clazz) {
        return (T) beans.get(clazz);
    }

    @Override
    public final <T extends View> T internalFindViewById(int id) {
        // Returns null while no content view is held, that is, before onCreateView or after
        // onDestroyView.
        return contentView == null ? null : (T) contentView.findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Install this fragment's notifier while creating, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        // Fields are filled before super.onCreate so the parent's creation already sees the
        // argument values.
        injectFromArguments(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        contentView = super.onCreateView(inflater, viewGroup, savedInstanceState);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        injectionHelper.notifyViewChanged(this);
    }

    public <T> void putBean(Class<T> clazz, T value) {
        beans.put(clazz, value);
    }

    public static class FragmentBuilder extends org.androidannotations.api.builder.FragmentBuilder<FragmentBuilder, MonthYearPickerDialogFragment> {
        @Override
        public MonthYearPickerDialogFragment build() {
            // build creates this subclass, so fragments made through the builder get the argument
            // injection above.
            GeneratedMonthYearPickerDialogFragment fragment = new GeneratedMonthYearPickerDialogFragment();
            fragment.setArguments(args);
            return fragment;
        }

        public FragmentBuilder setDate(java.util.Calendar value) {
            args.putSerializable(ARG_DATE, value);
            return this;
        }

        public FragmentBuilder setMaxYear(int value) {
            args.putInt(ARG_MAX_YEAR, value);
            return this;
        }

        public FragmentBuilder setMinYear(int value) {
            args.putInt(ARG_MIN_YEAR, value);
            return this;
        }
    }

}
