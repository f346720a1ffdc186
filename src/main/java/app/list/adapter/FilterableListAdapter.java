/*
 * Adapts a mutable list of items to an Android list view and lets callers narrow it with a
 * predicate through an Android Filter. Until the first filter run, mutators edit items directly
 * and notify the view themselves. After it, filteredItems holds the full list and items holds the
 * last published subset, so mutators edit the full list and rerun the filter, whose publishResults
 * replaces items and notifies. The lock object guards list access shared between callers and the
 * filter's worker thread. Subclasses fill each row in bindView after getView inflates or reuses
 * the row view.
 */
package app.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import org.apache.commons.collections4.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.apache.commons.collections4.CollectionUtils;

public abstract class FilterableListAdapter<T> extends BaseAdapter implements Filterable {

	/**
	 * Created on first use by getFilter through createFilter, unless setFilter supplied one.
	 */
	public FilterableListAdapter<T>.ItemFilter filter;
	/**
	 * Null until the filter first runs; from then on it is the full list, while items is only what
	 * the view shows.
	 */
	public List<T> filteredItems;
	public final Object lock = new Object();
	public List<T> items;
	public Comparator<? super T> comparator;
	/**
	 * notifyDataSetChanged sets this back to true, so turning it off only silences the mutators
	 * until the next notification.
	 */
	public boolean notifyOnChange = true;
	public Context context;
	public final int itemLayout;

	public FilterableListAdapter(Context context, int itemLayout,
			List<T> items) {
		this.context = context;
		this.items = items;
		this.itemLayout = itemLayout;
	}
	
	/**
	 * Add the supplied object to the end of the list.
	 *
	 * @param object The object to add at the end.
	 */
	public void add(T object) {
		synchronized (lock) {
			// Once filtering has begun, the change goes to the full list and the filter reruns;
			// the view is notified by publishResults, which is why the notify below skips this
			// case.
			if (filteredItems != null) {
				filteredItems.add(object);
				getFilter().refresh();
			} else {
				items.add(object);
			}
		}
		if (notifyOnChange && filteredItems == null) notifyDataSetChanged();
	}
	@SuppressWarnings("unchecked")
	public void addAll(T... items) {
		synchronized (lock) {
			if (filteredItems != null) {
				Collections.addAll(filteredItems, items);
				getFilter().refresh();
			} else {
				Collections.addAll(this.items, items);
			}
		}
		if (notifyOnChange && filteredItems == null) notifyDataSetChanged();
	}

    public void addAll(Collection<? extends T> collection) {
		synchronized (lock) {
			if (filteredItems != null) {
				filteredItems.addAll(collection);
				getFilter().refresh();
			} else {
				items.addAll(collection);
			}
		}
		if (notifyOnChange && filteredItems == null) notifyDataSetChanged();
	}

	/**
	 * Empties both lists when present, then notifies directly, since no filter run follows.
	 */
	public void clear() {
		synchronized (lock) {
			if (filteredItems != null) filteredItems.clear();
			if (items != null) items.clear();
		}
		if (notifyOnChange) notifyDataSetChanged();
	}

	public abstract void bindView(View v, T item);
	
	public FilterableListAdapter<T>.ItemFilter createFilter() {
		return new ItemFilter();
	}

	public Context getContext() {
		return context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int index) {
		// A position past the end yields null, and getView passes that null on to bindView.
		return index < items.size() ? items.get(index) : null;
	}

	public int getPosition(T object) {
		return items.indexOf(object);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final View view;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(itemLayout, parent, false);
		} else {
			view = convertView;
		}
		T item = getItem(position);
		bindView(view, item);
		return view;
	}

	public void insert(T object, int index) {
		synchronized (lock) {
			if (filteredItems != null) {
				filteredItems.add(index, object);
				getFilter().refresh();
			} else {
				items.add(index, object);
			}
		}
		if (notifyOnChange && filteredItems == null) notifyDataSetChanged();
	}

	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		notifyOnChange = true;
	}

	/**
	 * Removes the object from the full list and from the shown subset, then notifies directly
	 * without rerunning the filter.
	 */
	public void remove(T object) {
		synchronized (lock) {
			if (filteredItems != null) filteredItems.remove(object);
			if (items != null) items.remove(object);
		}
		if (notifyOnChange) notifyDataSetChanged();
	}

	public void setFilter(FilterableListAdapter<T>.ItemFilter filter) {
		this.filter = filter;
	}

	public void setNotifyOnChange(boolean notifyOnChange) {
		this.notifyOnChange = notifyOnChange;
	}

	/**
	 * The comparator is kept so that sort() can reapply it later; both lists are sorted so the
	 * order survives the next filter run.
	 */
	public void sort(Comparator<? super T> comparator) {
		this.comparator = comparator;
		synchronized (lock) {
			if (filteredItems != null) Collections.sort(filteredItems, comparator);
			Collections.sort(items, comparator);
		}
		if (notifyOnChange) notifyDataSetChanged();
	}
	
	public void sort() {
		if (comparator != null) sort(comparator);
	}
	
	public final FilterableListAdapter<T>.ItemFilter getFilter() {
		if (filter == null) {
			filter = createFilter();
		}
		return filter;
	}
	
	public class ItemFilter extends Filter {

		public Predicate<T> predicate;
		public FilterListener listener;
		
		@Override
		public FilterResults performFiltering(CharSequence constraint) {
			final FilterResults results = new FilterResults();
			// On the first run the current list becomes the full list; publishResults then gives
			// items a new list, so the two stop sharing one instance.
			if (filteredItems == null) {
				synchronized (lock) {
					filteredItems = items;
				}
			}

			if (predicate == null) {
				ArrayList<T> list;
				synchronized (lock) {
					// Copying under the lock lets the predicate run on the copy without holding
					// the lock.
					list = new ArrayList<T>(filteredItems);
				}
				results.values = list;
				results.count = list.size();
			} else {
				final ArrayList<T> list;
				synchronized (lock) {
					list = new ArrayList<T>(filteredItems);
				}
				final List<T> newItems = filterItems(list);
				results.values = newItems;
				results.count = newItems.size();
			}
			return results;
		}

		/**
		 * With no predicate the result is empty; performFiltering avoids that by taking its other
		 * branch when predicate is null.
		 */
		public List<T> filterItems(final List<T> list) {
			final List<T> newItems = new ArrayList<T>();
			if (predicate != null) {
				newItems.addAll(CollectionUtils.select(list, predicate));
			}
			return newItems;
		}
		
		@Override
		@SuppressWarnings("unchecked")
		public void publishResults(CharSequence constraint,
				FilterResults results) {
			// A run with a positive count reports a data change; a count of zero, such as a
			// predicate that matches nothing, invalidates the view instead.
			items = results.values == null ? Collections.EMPTY_LIST : (List<T>) results.values;
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
		
		public void applyPredicate(Predicate<T> predicate, FilterListener listener) {
			this.predicate = predicate;
			if (listener != null) {
				super.filter(null, listener);
			} else {
				super.filter(null);
			}
			// Stored after the run starts so that refresh reruns with the same listener.
			this.listener = listener;
		}
		
		public void applyPredicate(Predicate<T> predicate) {
			applyPredicate(predicate, null);
		}
		
		/**
		 * Reruns the filter with the stored predicate and listener, for example after add changed
		 * the full list.
		 */
		public void refresh() {
			if (listener != null) {
				super.filter(null, listener);
			} else {
				super.filter(null);
			}
		}
		
	}
	

}
