/*
 * Extends DocumentCountFragment with the wiring its annotations ask for. It reads the category and
 * document-limit arguments into the inherited fields, keeps the inflated root view for view
 * lookups, binds the snackbar container and then runs filterByCategory. In onCreate it registers
 * itself with its own view-change notifier. Once the view exists, onViewCreated fires that
 * notifier, which calls back onViewChanged. The nested Builder puts the three arguments into a
 * Bundle for a new instance, and readArguments reads the same keys back, so both sides must keep
 * using these constants.
 */
package agent.bearbeitetauftrag;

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

public final class DocumentCountArgsFragment extends DocumentCountFragment implements BeanHolder, HasViews, OnViewChangedListener {
    /**
     * Argument name
     */
    public static final String CATEGORY_ID_ARG = "categoryID";
    /**
     * Argument name
     */
    public static final String MIN_DOCUMENTS_ARG = "minDocuments";
    /**
     * Argument name
     */
    public static final String MAX_DOCUMENTS_ARG = "maxDocuments";
    /**
     * Beans stored by class through putBean. A second put for the same class replaces the first,
     * and getBean returns null for a class never put.
     */
    public final Map<Class<?>, Object> beans = new HashMap<>();
    /**
     * Set in onCreateView and cleared in onDestroyView. While it is null, internalFindViewById
     * returns null, so views can only be bound between those two calls.
     */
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
        // The static current notifier is swapped to this fragment's injector so that the
        // registration inside injectDependencies lands on injector. The previous notifier is
        // restored once super.onCreate has run.
        final OnViewChangedNotifier old = OnViewChangedNotifier.replaceNotifier(injector);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(old);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be stored before onViewCreated fires the notifier, because the view lookups in
        // onViewChanged go through this field.
        this.rootView = super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.rootView = null;
        // Dropping the view references with the destroyed view keeps the fragment, which can
        // outlive its view, from holding the old hierarchy.
        this.snackbarContainer = null;
    }

    @Override
    public void onViewChanged(HasViews view) {
        // The container is bound before filterByCategory runs, because the snackbar refresh it may
        // trigger writes into it.
        this.snackbarContainer = view.internalFindViewById(R.id.snackbarContainer);
        filterByCategory();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Calls onViewChanged on each listener registered with injector, which here is this
        // fragment.
        injector.notifyViewChanged(this);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans.put(clazz, bean);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.rootView == null ? null : this.rootView.findViewById(id);
    }

    @Override
    public <T> T getBean(Class<T> clazz) {
        // Unchecked cast of whatever putBean stored for clazz, or null if nothing was stored.
        return (T) beans.get(clazz);
    }

    /**
     * Performs dependency injections of the fragment.
     */
    private void injectDependencies(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);

        // Read the fragment arguments
        readArguments();
    }

    /**
     * Reads the arguments
     */
    private void readArguments() {
        final Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey(CATEGORY_ID_ARG)) {
                // Absent keys leave the field defaults in place, such as categoryId -1.
                this.categoryId = args.getLong(CATEGORY_ID_ARG);
            }
            if (args.containsKey(MIN_DOCUMENTS_ARG)) {
                // A null Integer given to the builder still leaves the key present, so the field
                // is set to null, which DocumentCountFragment treats as no lower limit.
                this.minDocuments = (Integer) args.getSerializable(MIN_DOCUMENTS_ARG);
            }
            if (args.containsKey(MAX_DOCUMENTS_ARG)) {
                this.maxDocuments = (Integer) args.getSerializable(MAX_DOCUMENTS_ARG);
            }
        }
    }

    /**
     * Builder for the {@link DocumentCountArgsFragment} fragment.
     */
    public static class Builder extends FragmentBuilder<Builder, DocumentCountFragment> {
        /**
         * Sets the "categoryID" argument
         *
         * @param value the value for the argument
         */
        public Builder categoryID(long value) {
            this.args.putLong(CATEGORY_ID_ARG, value);
            return this;
        }

        /**
         * Sets the "maxDocuments" argument
         *
         * @param value the value for the argument
         */
        public Builder maxDocuments(Integer value) {
            this.args.putSerializable(MAX_DOCUMENTS_ARG, value);
            return this;
        }

        /**
         * Sets the "minDocuments" argument
         *
         * @param value the value for the argument
         */
        public Builder minDocuments(Integer value) {
            this.args.putSerializable(MIN_DOCUMENTS_ARG, value);
            return this;
        }

        @Override
        public DocumentCountFragment build() {
            // Returns the subclass typed as the base class, so callers get the argument-reading
            // wiring through the base type.
            DocumentCountArgsFragment fragment = new DocumentCountArgsFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
