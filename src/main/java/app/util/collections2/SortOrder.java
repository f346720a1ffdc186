/*
 * Sort directions accepted by Sortable.sort, plus an UNSORTED value.
 */
package app.util.collections2;

public enum SortOrder {
    ASCENDING, DESCENDING, UNSORTED
}
