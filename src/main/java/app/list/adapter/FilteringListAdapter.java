package app.list.adapter;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Shows the rows of the wrapped adapter whose text, or one of its words, starts with the text typed
 * into the filter; an empty filter text shows all rows. Positions are those of the shown rows.
 */
public class FilteringListAdapter extends FilterableAdapter {

    public final DataSetObservable observers = new DataSetObservable();
    /** Positions in the wrapped adapter of the shown rows, or null when all rows are shown. */
    public List<Integer> shownPositions;
    public Filter filter;
    public int observerCount;
    /** Counts the wrapped adapter's data changes, so a filter pass begun before the last one is dropped. */
    public volatile int dataChanges;

    /** Shows all rows again when the wrapped adapter's data changes. */
    public final DataSetObserver wrappedObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataChanges++;
            shownPositions = null;
            observers.notifyChanged();
        }

        @Override
        public void onInvalidated() {
            dataChanges++;
            shownPositions = null;
            observers.notifyInvalidated();
        }
    };

    public FilteringListAdapter(Adapter adapter) {
        super(adapter);
    }

    /**
     * The position in the wrapped adapter of a shown row.
     */
    public int toWrappedPosition(int position) {
        List<Integer> positions = shownPositions;
        return positions == null ? position : positions.get(position);
    }

    @Override
    public int getCount() {
        List<Integer> positions = shownPositions;
        return positions == null ? super.getCount() : positions.size();
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(toWrappedPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(toWrappedPosition(position));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(toWrappedPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(toWrappedPosition(position), convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(toWrappedPosition(position), convertView, parent);
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(toWrappedPosition(position));
    }

    /**
     * The shown position of the item, or -1 if it is not shown.
     */
    @Override
    public int getPosition(Object item) {
        for (int i = 0; i < getCount(); i++) {
            if (Objects.equals(getItem(i), item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The wrapped adapter is observed only while this adapter has observers, so a dropped filtering
     * adapter is not kept alive by the wrapped one.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
        if (observerCount++ == 0) {
            super.registerDataSetObserver(wrappedObserver);
        }
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.unregisterObserver(observer);
        if (--observerCount == 0) {
            super.unregisterDataSetObserver(wrappedObserver);
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new WordPrefixFilter();
        }
        return filter;
    }

    /**
     * Keeps the rows whose lower-case text, or a word of it, starts with the lower-case constraint.
     */
    public class WordPrefixFilter extends Filter {

        /** The results of one pass, with the count of data changes when it began. */
        class PassResults extends FilterResults {
            final int dataChanges = FilteringListAdapter.this.dataChanges;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new PassResults();
            if (constraint == null || constraint.length() == 0) {
                results.values = null;
                results.count = wrapped.getCount();
                return results;
            }

            ListAdapterBase.WordPrefixPredicate<Object> predicate = new ListAdapterBase.WordPrefixPredicate<>();
            predicate.setConstraint(constraint.toString().toLowerCase());
            List<Integer> positions = new ArrayList<>();
            for (int i = 0; i < wrapped.getCount(); i++) {
                Object item = wrapped.getItem(i);
                if (item != null && predicate.evaluate(item)) {
                    positions.add(i);
                }
            }
            results.values = positions;
            results.count = positions.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Positions counted on data that has changed since are dropped; all rows stay shown. (A
            // pass that threw comes back as plain FilterResults, with no positions.)
            if (results instanceof PassResults && ((PassResults) results).dataChanges != dataChanges) {
                return;
            }
            shownPositions = (List<Integer>) results.values;
            observers.notifyChanged();
        }
    }
}
