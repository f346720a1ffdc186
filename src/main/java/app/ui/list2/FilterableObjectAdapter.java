/*
 * Adds text filtering to the object list adapter by comparing each item's label with the typed
 * constraint, ignoring case, as prefix or substring depending on filterType. The predicate holds
 * the adapter weakly and reads filterType at evaluation time, so a changed type applies from the
 * next filtering pass on.
 */
package app.ui.list2;

import android.content.Context;

import de.cyrinex.tam.server.model.mobile.auftraege.SerializedObject;

import app.list.adapter.ListAdapterBase;

import org.apache.commons.lang3.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class FilterableObjectAdapter<T extends SerializedObject> extends ObjectListAdapter<T> {
    /**
     * Defaults to substring matching.
     */
    public FilterType filterType = FilterType.CONTAINS;

    public FilterableObjectAdapter(Context context, List<T> values) {
        super(context, values);
    }

    public FilterableObjectAdapter(Context context, int resourceId, List<T> values) {
        super(context, resourceId, values);
    }

    public FilterableObjectAdapter(Context context, int layoutResource, int dropDownViewResource, List<T> objects) {
        super(context, layoutResource, dropDownViewResource, objects);
    }

    public void setFilterType(FilterType filterType) {
        this.filterType = filterType;
    }

    @Override
    public ArrayFilter createFilter() {
        return new ArrayFilter(new FilterPredicate<>(this));
    }

    public static class FilterPredicate<T extends SerializedObject> extends ListAdapterBase.AbstractConstraintPredicate<T> {
        /**
         * Weak so a pending filter does not keep the adapter alive; once the adapter is collected,
         * no item matches.
         */
        public final WeakReference<FilterableObjectAdapter<T>> adapterReference;

        public FilterPredicate(FilterableObjectAdapter<T> adapter) {
            this.adapterReference = new WeakReference<>(adapter);
        }

        @SuppressWarnings("SimplifiableIfStatement")
        @Override
        public boolean evaluate(T object) {
            final FilterableObjectAdapter<T> adapter = this.adapterReference.get();
            if (adapter != null) {
                switch (adapter.filterType) {
                    case STARTS_WITH:
                        // Example: constraint "ber" matches "Berlin" here, while CONTAINS would
                        // also match "Oberhof".
                        return StringUtils.startsWithIgnoreCase(adapter.toLabel(object), getConstraint());
                    case CONTAINS:
                        return StringUtils.containsIgnoreCase(adapter.toLabel(object), getConstraint());
                }
            }
            // Reached only when the adapter has been collected.
            return false;
        }
    }

    public enum FilterType {
        STARTS_WITH, CONTAINS
    }
}
