package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import roboguice.util.Ln;

/**
 * An ArrayAdapter that is backed by a list of arbitrary objects. By default this class expects
 * that the provided resource id references a single TextView. If you want to use a more complex
 * layout, use the constructors that also take a field id. That field id should reference a
 * TextView in the larger layout resource.
 * <p>
 * <p>The TextView is filled with the toString() of each object, see {@link #toDisplayString}.
 * To display something other than TextViews, override {@link #bindView(View, Object)}.</p>
 * <p>The items can be filtered by a word prefix, see {@link WordPrefixPredicate}.</p>
 *
 * @param <T> The type of object managed by this adapter.
 */
public class ListAdapterBase<T> extends ArrayAdapter<T> implements Filterable {

    /**
     * filteredItems stays null until the first filtering, then holds the full list while items
     * holds the visible subset.
     */
    public Context context;
    public List<T> filteredItems;
    public List<T> items;
    public int dropDownResource;
    public ArrayFilter arrayFilter;
    public final Object lock = new Object();
    public int resource;
    public int textViewId = 0;
    public boolean notifyOnChange = true;
    public LayoutInflater inflater;

    /**
     * Constructor
     *
     * @param context  The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when
     *                 instantiating views.
     */
    public ListAdapterBase(Context context, int resource) {
        // The superclass keeps its own empty list; counts, items and views all come from items
        // here instead.
        super(context, resource, 0);

        init(context, resource, 0, new ArrayList<T>());
    }

    /**
     * Constructor
     *
     * @param context       The current context.
     * @param resource      The resource ID for a layout file containing a layout to use when
     *                      instantiating views.
     * @param textViewResId The id of the TextView within the layout resource to be populated
     */
    public ListAdapterBase(Context context, int resource, int textViewResId) {
        super(context, resource, textViewResId);

        init(context, resource, textViewResId, new ArrayList<T>());
    }

    /**Constructor
     *
     * @param context The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when
     *                 instantiating views.
     * @param objects  The objects to represent in the ListAdapterBase.
     */
    public ListAdapterBase(Context context, int resource, T[] objects) {
        super(context, resource, 0);

        // Arrays.asList gives a fixed-size list: add and insert throw
        // UnsupportedOperationException, as do remove and clear when they would change it.
        init(context, resource, 0, Arrays.asList(objects));
    }

    /**
     * Constructor
     *
     * @param context       The current context.
     * @param resource      The resource ID for a layout file containing a layout to use when
     *                      instantiating views.
     * @param textViewResId The id of the TextView within the layout resource to be populated
     * @param objects       The objects to represent in the ListAdapterBase.
     */
    public ListAdapterBase(Context context, int resource, int textViewResId, T[] objects) {
        super(context, resource, textViewResId);

        init(context, resource, textViewResId, Arrays.asList(objects));
    }

    /**
     * Constructor
     *
     * @param context  The current context.
     * @param resource The resource ID for a layout file containing a TextView to use when
     *                 instantiating views.
     * @param objects  The objects to represent in the ListAdapterBase.
     */
    public ListAdapterBase(Context context, int resource, List<T> objects) {
        super(context, resource, 0);

        init(context, resource, 0, objects);
    }

    /**
     * Constructor
     *
     * @param context       The current context.
     * @param resource      The resource ID for a layout file containing a layout to use when
     *                      instantiating views.
     * @param textViewResId The id of the TextView within the layout resource to be populated
     * @param objects       The objects to represent in the ListAdapterBase.
     */
    public ListAdapterBase(Context context, int resource, int textViewResId, List<T> objects) {
        super(context, resource, textViewResId);

        init(context, resource, textViewResId, objects);
    }

    /**
     * Adds the specified object at the end of the array.
     *
     * @param object The object to add at the end of the array.
     */
    @Override
    public void add(T object) {
        synchronized (lock) {
            // After filtering, new items go into the full list and refilter rebuilds items;
            // publishResults notifies, so the notify below is skipped.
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
    @Override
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
    @Override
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
    @Override
    public void clear() {
        synchronized (lock) {
            // Both lists are cleared, so the change shows at once without refiltering.
            if (filteredItems != null) filteredItems.clear();
            if (items != null) items.clear();
        }

        if (notifyOnChange) notifyDataSetChanged();
    }

    /**
     * This method calls the setText() on the view, only for {@link TextView} targets.
     * Override it to customize how the object / text is binded to the {@link TextView}.
     */
    public void bindText(TextView target, T text) {
        if (target != null) {
            // CharSequence items are set directly, keeping any spans; other items go through
            // toDisplayString.
            if (text instanceof CharSequence) {
                target.setText((CharSequence) text);
            } else {
                target.setText(toDisplayString(text));
            }
        }
    }

    public void bindView(View view, T text) {
        // Override this one when displaying something other than TextViews
    }

    public ArrayFilter createFilter() {
        // Overriding this is the way to change filtering, since getFilter is final and builds the
        // filter lazily from it.
        return new ArrayFilter(new WordPrefixPredicate<T>());
    }

    public void setFilter(ArrayFilter arrayFilter) {
        this.arrayFilter = arrayFilter;
    }

    /**
     * The context used to inflate the layout file
     *
     * @return The Context associated with this adapter.
     */
    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public int getCount() {
        // After filtering this is the number of visible items, not of all items.
        return items.size();
    }

    /**
     * @see android.widget.SpinnerAdapter#getDropDownView(int, View, ViewGroup)
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, dropDownResource);
    }

    @SuppressWarnings({"NullableProblems"})
    @Override
    public final ArrayFilter getFilter() {
        if (arrayFilter == null) {
            arrayFilter = createFilter();
        }

        return arrayFilter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public T getItem(int position) {
        // Positions past the end give null; a negative position still reaches List.get and throws.
        if (position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as id, so ids shift when items are added, removed or
        // filtered.
        if (position < items.size()) {
            return position;
        }
        return -1;
    }

    @Override
    public int getPosition(T item) {
        // Searches the visible list, so an item hidden by the filter gives -1.
        return items.indexOf(item);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public @NonNull
    View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, convertView, parent, resource);
    }

    @Override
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

    /**
     * Returns the {@link TextView} target in the case that a {@link TextView} resource
     * is used. If <code>textViewId</code> is equals to 0, it is assumed that the
     * root view is a {@link TextView}.
     * Implement this if you want to display something besides a {@link TextView}.
     */
    @SuppressWarnings({"NullableProblems"})
    public TextView findTextView(View view) {
        // With id 0 and a TextView root, the root is used; otherwise the found view is cast, and a
        // non-TextView throws ClassCastException, handled in createView.
        return textViewId == 0 && view instanceof TextView ? (TextView) view : (TextView) view.findViewById(textViewId);
    }

    /**
     * Returns a text that can be shown in a TextView.
     * This default implementation just returns the toString() of the Object
     * but it can be overridden to return the correct text.
     */
    public String toDisplayString(T obj) {
        return obj.toString();
    }

    /**
     * If the inflated resource is not a TextView, {@link #bindView} is called.
     * Otherwise, binds the TextView with the String representation of the data object.
     *
     * @see android.widget.BaseAdapter#getView(int, View, ViewGroup)
     */
    private View createView(int position, View convertView, ViewGroup parent, int resource) {
        View view;
        TextView text;

        if (convertView == null) {
            // A recycled view is bound as it is; only a missing one is inflated, without attaching
            // it to parent.
            view = inflater.inflate(resource, parent, false);
        } else {
            view = convertView;
        }

        try {
            //  If no custom field is assigned, assume the whole resource is a TextView
            text = findTextView(view);
        } catch (ClassCastException e) {
            Ln.e("ArrayAdapter", "You must supply a resource ID for a TextView");
            throw new IllegalStateException("ArrayAdapter requires the resource ID to be a TextView", e);
        }

        T item = getItem(position);

        // Null items, such as positions past the end, are returned unbound.
        if (item != null) {
            if (text != null) {
                bindText(text, item);
            } else {
                //  The view isn't a TextView
                bindView(view, item);
            }
        }

        return view;
    }

    private void init(Context context, int resource, int textViewResId, List<T> objects) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The drop-down layout starts as the row layout until setDropDownViewResource changes it.
        dropDownResource = resource;
        textViewId = textViewResId;
        this.items = objects;
        this.resource = resource;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        // Reset to true after every notification, so setNotifyOnChange(false) only covers changes
        // until the next one.
        notifyOnChange = true;
    }

    @Override
    public void remove(T object) {
        synchronized (lock) {
            // Both lists drop the object, so it vanishes without waiting for a refilter.
            if (filteredItems != null) filteredItems.remove(object);
            if (items != null) items.remove(object);
        }

        if (notifyOnChange) notifyDataSetChanged();
    }

    /**
     * Sets the layout resource to create the drop down views.
     *
     * @param resource The layout resource defining the drop down views.
     */
    @Override
    public void setDropDownViewResource(int resource) {
        this.dropDownResource = resource;
    }

    /**
     * Control if modification methods ( <code>add</code>, <code>insert</code>,
     * <code>remove</code>, <code>clear</code>, <code>addAll</code>, <code>sort</code> and <code>addAll</code>)
     * automatically calls notifyDataSetChanged. If set to false caller must
     * manually call <code>notifyDataSetChanged</code> to have the changes
     * reflected in the attached view.
     * <p>
     * The default is true, and calling the modification methods automatically
     * calls <code>notifyDataSetChanged</code>
     *
     * @param notifyOnChange if true, modifications to the adapter will
     *                       automatically call <code>notifyDataSetChanged</code>
     */
    @Override
    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    /**
     * Sorts the content of this adapter using the specified comparator.
     *
     * @param comparator The comparator used to sort the objects contained in this adapter.
     */
    @Override
    public void sort(Comparator<? super T> comparator) {
        synchronized (lock) {
            if (filteredItems != null) {
                // The full list is sorted and refiltered, and the visible list is sorted at once
                // so it is ordered before the filter publishes.
                Collections.sort(filteredItems, comparator);

                getFilter().refilter();
            }

            Collections.sort(items, comparator);
        }

        // With filtering active, publishResults from the refilter does the notifying.
        if (notifyOnChange && filteredItems == null) notifyDataSetChanged();
    }

    /**
     * A predicate whose result depends on a text constraint.
     */
    public interface ConstraintPredicate<T> extends Predicate<T> {

        /**
         * Set the constraint.
         */
        void setConstraint(String constraint);
    }

    public static abstract class AbstractConstraintPredicate<T> implements ConstraintPredicate<T> {

        public String constraint;

        @Override
        public void setConstraint(String constraint) {
            this.constraint = constraint;
        }

        public String getConstraint() {
            return constraint;
        }
    }

    /**
     * Matches items whose lower-case text, or one of its space-separated words, starts with
     * the constraint.
     */
    public static class WordPrefixPredicate<T> extends AbstractConstraintPredicate<T> {

        @Override
        public boolean evaluate(T text) {
            String strText = normalize(text);

            // The constraint must already be lower case, as performFiltering makes it; "jo"
            // matches "Mary Jones" through the word "jones".
            if (strText.startsWith(this.getConstraint())) {
                return true;
            } else {
                // Splits on single spaces; runs of spaces give empty words, which never match a
                // non-empty constraint.
                String[] words = strText.split(" ");
                for (String word : words) {
                    if (word.startsWith(this.getConstraint())) return true;
                }
            }

            return false;
        }

        public String normalize(T text) {
            // Lower-casing uses the default locale, as does the constraint in performFiltering.
            return text.toString().toLowerCase();
        }
    }

    public class ArrayFilter extends Filter {

        public CharSequence prefix;
        public FilterListener listener;
        public ConstraintPredicate<T> predicate;

        /**
         * Without a predicate every non-empty prefix yields an empty list.
         */
        public ArrayFilter() {

        }

        public ArrayFilter(ConstraintPredicate<T> predicate) {
            this.predicate = predicate;
        }

        /**
         * Perform the filtering of the original list.
         */
        public List<T> applyConstraint(String prefix, List<T> originalItems) {
            List<T> newValues = new ArrayList<T>();

            if (predicate != null) {
                // The shared predicate is given the constraint before each run, so one instance
                // serves every filtering.
                predicate.setConstraint(prefix);

                newValues.addAll(CollectionUtils.select(originalItems, predicate));
            }

            return newValues;
        }

        /**
         * Recompute the filtered list.
         */
        public void refilter() {
            // Repeats the last constraint and listener, so added items are matched against the
            // current text.
            filter(prefix, listener);
        }

        @SuppressWarnings("UnusedDeclaration")
        public void setListener(FilterListener listener) {
            this.listener = listener;
        }

        @Override
        public FilterResults performFiltering(CharSequence prefix) {
            // Saved so refilter can repeat this constraint.
            this.prefix = prefix;

            FilterResults results = new FilterResults();

            // First run: the current list becomes the full list; publishResults then replaces
            // items with the filtered copy.
            if (filteredItems == null) {
                synchronized (lock) {
                    filteredItems = items;
                }
            }

            // A null or empty prefix shows every item without calling the predicate.
            if (prefix == null || prefix.length() == 0) {
                List<T> list;
                synchronized (lock) {
                    list = new ArrayList<T>(filteredItems);
                }
                results.values = list;
                results.count = list.size();
            } else {
                String prefixString = prefix.toString().toLowerCase();

                List<T> list;
                synchronized (lock) {
                    // Copied under the lock so the predicate runs on a snapshot while add or
                    // remove change the full list.
                    list = new ArrayList<T>(filteredItems);
                }
                List<T> newValues = applyConstraint(prefixString, list);
                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // items becomes the result copy; changes made to it directly are lost on the next
            // refilter.
            items = (List<T>) results.values;

            // Let the adapter know about the updated list
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // No matches invalidates the views instead of just refreshing them.
                notifyDataSetInvalidated();
            }
        }
    }

    public static ListAdapterBase<CharSequence> createFromResource(Context context,
                                                                   int textArrayResId, int textViewResId) {
        // The array goes through the array constructor, so the adapter gets a fixed-size list.
        CharSequence[] strings = context.getResources().getTextArray(textArrayResId);

        return new ListAdapterBase<>(context, textViewResId, strings);
    }

    public static List getFilteredItems(ListAdapterBase adapterBase) {
        return adapterBase.filteredItems;
    }

    public static List setFilteredItems(ListAdapterBase adapterBase, List filteredItems) {
        // Setting null sends later changes straight to items until the next filtering.
        adapterBase.filteredItems = filteredItems;
        return adapterBase.filteredItems;
    }

    public static Object getLock(ListAdapterBase adapterBase) {
        return adapterBase.lock;
    }

    public static List getItems(ListAdapterBase adapterBase) {
        return adapterBase.items;
    }

    public static List setItems(ListAdapterBase adapterBase, List items) {
        // Replacing items does not notify; call notifyDataSetChanged afterwards.
        adapterBase.items = items;
        return adapterBase.items;
    }
}
