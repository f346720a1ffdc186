package app.list.adapter;

import android.content.Context;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Keeps two lists: before the first filtering only items is used; afterwards filteredItems holds
 * the full list and items holds the visible subset built from it.
 */
abstract public class FilterableExpandableAdapter<T> extends BaseExpandableListAdapter implements Filterable {

    public Context context;
    public List<T> filteredItems;
    public List<T> items;
    public ListFilter listFilter;
    public final Object lock = new Object();

    /**
     * Reset to true by every notifyDataSetChanged, so setNotifyOnChange(false) only covers changes
     * until the next notification.
     */
    public boolean notifyOnChange = true;

    public FilterableExpandableAdapter(Context context, List<T> items) {
        init(context, items);
    }

    /**
     * Adds the specified object at the end of the array.
     *
     * @param object The object to add at the end of the array.
     */
    public void add(T object) {
        synchronized (lock) {
            // Once filtering has run, new items go into the full list and refilter rebuilds items;
            // publishResults then notifies, which is why the notify below is skipped.
            if (filteredItems != null) {
                filteredItems.add(object);

                getFilter().refilter();
            } else {
                items.add(object);
            }
        }

        if (notifyOnChange && filteredItems == null) notifyDataSetChanged();
    }

    /**
     * Adds the specified Collection at the end of the array.
     *
     * @param collection The Collection to add at the end of the array.
     */
    public void addAll(Collection<? extends T> collection) {
        synchronized (lock) {
            if (filteredItems != null) {
                filteredItems.addAll(collection);

                getFilter().refilter();
            } else {
                items.addAll(collection);
            }
        }

        if (notifyOnChange && filteredItems == null) notifyDataSetChanged();
    }

    /**
     * Adds the specified items at the end of the array.
     *
     * @param items The items to add at the end of the array.
     */
    public void addAll(T... items) {
        synchronized (lock) {
            if (filteredItems != null) {
                Collections.addAll(filteredItems, items);

                getFilter().refilter();
            } else {
                Collections.addAll(this.items, items);
            }
        }

        if (notifyOnChange && filteredItems == null) notifyDataSetChanged();
    }

    /**
     * Remove all elements from the list.
     */
    public void clear() {
        synchronized (lock) {
            // Both lists are cleared, so the change shows at once without refiltering.
            if (filteredItems != null) filteredItems.clear();
            if (items != null) items.clear();
        }

        if (notifyOnChange) notifyDataSetChanged();
    }

    public ListFilter createFilter() {
        return new ListFilter();
    }

    public Context getContext() {
        return context;
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public final ListFilter getFilter() {
        if (listFilter == null) {
            listFilter = createFilter();
        }

        return listFilter;
    }

    public T getItem(int position) {
        // Positions past the end give null; a negative position still reaches List.get and throws.
        if (position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        notifyOnChange = true;
    }

    /**
     * Inserts the specified object into the array at the specified index.
     *
     * @param object The object to insert into the array.
     * @param index  The index at which the object must be inserted.
     */
    public void insert(T object, int index) {
        synchronized (lock) {
            if (filteredItems != null) {
                filteredItems.add(index, object);

                getFilter().refilter();
            } else {
                items.add(index, object);
            }
        }

        if (notifyOnChange && filteredItems == null) notifyDataSetChanged();
    }

    public void setListFilter(ListFilter listFilter) {
        this.listFilter = listFilter;
    }

    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    /**
     * Remove a T from the filteredItems list.
     *
     * @param object The object to remove.
     */
    public void remove(T object) {
        synchronized (lock) {
            if (filteredItems != null) filteredItems.remove(object);
            if (items != null) items.remove(object);
        }

        if (notifyOnChange) notifyDataSetChanged();
    }

    /**
     * Sorts the content of this adapter using the specified comparator.
     *
     * @param comparator The comparator used to sort the objects contained in this adapter.
     */
    public void sort(Comparator<? super T> comparator) {
        // Only items is sorted; after filtering has run, the next refilter rebuilds items in the
        // order of filteredItems.
        synchronized (lock) {
            Collections.sort(items, comparator);
        }

        if (notifyOnChange) notifyDataSetChanged();
    }

    private void init(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Filters the items of the adapter with a {@link Predicate} predicate. Without a predicate
     * all items are kept.
     */
    public class ListFilter extends Filter {

        public Predicate<T> predicate;
        public FilterListener listener;

        /**
         * Recompute filter
         */
        public void filterBy(Predicate<T> predicate) {
            filterWithListener(predicate, null);
        }

        public void filterWithListener(Predicate<T> predicate, FilterListener filterListener) {
            // The predicate is kept in a field because Filter.filter passes only a CharSequence,
            // which is null here.
            this.predicate = predicate;
            if (filterListener != null) {
                super.filter(null, filterListener);
            } else {
                super.filter(null);
            }
            // Stored after the call so refilter reuses this listener; filterBy clears it.
            this.listener = filterListener;
        }

        /**
         * Perform the filtering of the original list. Override if you don't use the {@link Predicate} predicate.
         */
        public List<T> applyPredicate(List<T> originalItems) {
            List<T> newValues = new ArrayList<T>();

            // With no predicate the result is empty; performFiltering avoids this by copying all
            // items when predicate is null.
            if (predicate != null) {
                newValues.addAll(CollectionUtils.select(originalItems, predicate));
            }

            return newValues;
        }

        /**
         * Recompute the filtered list.
         */
        public void refilter() {
            if (listener != null) {
                super.filter(null, listener);
            } else {
                super.filter(null);
            }
        }

        @Override
        public FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // First run: the current list becomes the full list; publishResults then replaces
            // items with the filtered copy.
            if (filteredItems == null) {
                synchronized (lock) {
                    filteredItems = items;
                }
            }

            if (predicate == null) {
                List<T> list;
                synchronized (lock) {
                    // Copied under the lock so the predicate runs on a snapshot while add or
                    // remove change the full list.
                    list = new ArrayList<T>(filteredItems);
                }
                results.values = list;
                results.count = list.size();
            } else {
                List<T> list;
                synchronized (lock) {
                    list = new ArrayList<T>(filteredItems);
                }
                List<T> newValues = applyPredicate(list);
                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // A null result is shown as an empty list.
            items = results.values == null ? Collections.<T>emptyList() : (List<T>) results.values;

            // Let the adapter know about the updated list
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // No matches invalidates the views instead of just refreshing them.
                notifyDataSetInvalidated();
            }
        }
    }
}
