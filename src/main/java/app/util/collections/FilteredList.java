/*
 * Presents the elements of a source list that pass a predicate, held as a snapshot list that all
 * reads use. Mutating methods edit both the snapshot and source, and toSourceIndex turns a
 * position among accepted elements into a source position, so inserts, removals and replacements
 * land in matching places. Changes made to source directly show only after refresh() rebuilds the
 * snapshot.
 */
package app.util.collections;

import org.apache.commons.collections4.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import org.apache.commons.collections4.CollectionUtils;

/*
 * This class may not behave as specced for use as a filter.
 * Use its add methods to keep the source up to date.
 */
public class FilteredList<T> implements List<T> {
    public final Predicate<T> predicate;
    public final List<T> source;
    /**
     * Rebuilt only by refresh; the mutators below edit it in place alongside source.
     */
    public List<T> filtered;

    public FilteredList(List<T> source, Predicate<T> predicate) {
        this.predicate = predicate;
        this.source = source;
        refresh();
    }

    public void refresh() {
        filtered = new ArrayList<>(CollectionUtils.select(source, predicate));
    }

    /**
     * Scans source, counting accepted elements, and returns the index of the i-th one. If fewer
     * than i + 1 pass, it returns source.size() + i - accepted, so i equal to the filtered size
     * maps to the end of source. Example: source [a, X, b] with X rejected: i = 1 gives 2, i = 2
     * gives 3.
     */
    private int toSourceIndex(int i) {
        int accepted = 0;
        for (int s = 0; s < source.size(); s++) {
            if (predicate.evaluate(source.get(s))) {
                if (accepted == i) {
                    return s;
                }
                accepted++;
            }
        }
        return source.size() + i - accepted;
    }

    @Override
    public void add(int i, T t) {
        // Mapped before either list changes. A rejected t still goes into source, just before the
        // i-th accepted element: [a, X, b] with add(1, Y) gives [a, X, Y, b] and leaves filtered
        // as it was.
        int sourceIndex = toSourceIndex(i);
        if (predicate.evaluate(t)) {
            // The filtered index is mapped to the matching source position.
            filtered.add(i, t);
        }
        source.add(sourceIndex, t);
    }

    @Override
    public boolean addAll(int i, Collection<? extends T> collection) {
        int sourceIndex = toSourceIndex(i);
        for (T t : collection) {
            if (predicate.evaluate(t)) {
                // i advances only for accepted items so they stay contiguous in filtered, while
                // the source receives the whole collection at the matching source position.
                filtered.add(i, t);
                i++;
            }
        }
        // The result is source's; filtered has already been updated whatever it returns.
        return source.addAll(sourceIndex, collection);
    }

    @Override
    public void clear() {
        filtered.clear();
        source.clear();
    }

    @Override
    public boolean contains(Object o) {
        return filtered.contains(o);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return filtered.containsAll(collection);
    }

    @Override
    public T get(int i) {
        return filtered.get(i);
    }

    @Override
    public int indexOf(Object o) {
        return filtered.indexOf(o);
    }

    @Override
    public boolean isEmpty() {
        return filtered.isEmpty();
    }

    @Override
    public Iterator<T> iterator() {
        // Iterators, subList and toArray all work on the snapshot, so edits made through them do
        // not reach source.
        return filtered.iterator();
    }

    @Override
    public int lastIndexOf(Object o) {
        return filtered.lastIndexOf(o);
    }

    @Override
    public ListIterator<T> listIterator() {
        return filtered.listIterator();
    }

    @Override
    public T remove(int i) {
        // Mapped before anything is removed, because removal shifts the source positions the
        // mapping counts.
        int sourceIndex = toSourceIndex(i);
        // Removes the matching element from both lists; the removed element is reported from
        // filtered.
        T removed = filtered.remove(i);
        source.remove(sourceIndex);
        return removed;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        // Both lists are edited but only filtered's result is returned, so removing elements that
        // only source holds returns false.
        source.removeAll(collection);
        return filtered.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        source.retainAll(collection);
        return filtered.retainAll(collection);
    }

    @Override
    public T set(int i, T t) {
        T previous = filtered.get(i);
        // The source slot is found before set replaces the element there.
        source.set(toSourceIndex(i), t);
        if (predicate.evaluate(t)) {
            filtered.set(i, t);
        } else {
            // When the new element fails the predicate, it is dropped from filtered.
            filtered.remove(i);
        }
        return previous;
    }

    @Override
    public int size() {
        return filtered.size();
    }

    @Override
    public List<T> subList(int i, int i1) {
        return filtered.subList(i, i1);
    }

    @Override
    public Object[] toArray() {
        return filtered.toArray();
    }

    @Override
    public ListIterator<T> listIterator(int i) {
        return filtered.listIterator(i);
    }

    @Override
    public <T> T[] toArray(T[] ts) {
        return filtered.toArray(ts);
    }

    @Override
    public boolean remove(Object o) {
        source.remove(o);
        return filtered.remove(o);
    }

    @Override
    public boolean add(T object) {
        // New elements are always appended to source and to filtered only when accepted; the
        // returned value is source's.
        if (predicate.evaluate(object)) {
            filtered.add(object);
        }
        return source.add(object);
    }

    @Override
    public boolean addAll(Collection<? extends T> collection) {
        for (T t : collection) {
            if (predicate.evaluate(t)) {
                filtered.add(t);
            }
        }
        return source.addAll(collection);
    }
}
