/*
 * Adapter contract that lets a list be refilled after an edit dialog, emptied of confirmed
 * deletions, and re-sorted.
 */
package z2.b.a.n.list;

import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

import java.util.Comparator;

public interface SortableAdapter<T> extends ListAdapter, SpinnerAdapter, Filterable {
	void addOrReplace(T t);
	void remove(T t);
	/**
	 * Used for a null comparator in sort calls; any stored comparator is left unchanged.
	 */
	void sort();
	void sort(Comparator<? super T> comparator);
}
