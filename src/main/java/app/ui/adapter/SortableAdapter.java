/*
 * Combines the list, spinner and filter adapter contracts with item replacement, removal, and
 * sorting by comparator or by a default order.
 */
package app.ui.adapter;

import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

import java.util.Comparator;

public interface SortableAdapter<T> extends ListAdapter, SpinnerAdapter, Filterable {
	void addOrReplace(T item);

	void remove(T item);

	void sort(Comparator<? super T> comparator);

	void sort();
}
