/*
 * Contract for containers that reorder themselves using a comparator and a direction.
 */
package app.util.collections2;

import java.util.Comparator;

public interface Sortable<T> {
    void sort(Comparator<T> comparator, SortOrder order);
}
