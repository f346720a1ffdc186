/*
 * Shows a list of one element type as a list of another, converting through the subclass's
 * toOriginal on the way in and fromOriginal on the way out. Every call goes straight to the
 * delegate, so there is no cached state to keep in step. Arguments given as objects or collections
 * are converted first, and the delegate's own equality then decides matches. Iterators edit the
 * delegate live, while subList and toArray return converted copies.
 */
package app.util.collections;

import org.apache.commons.collections4.Transformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import org.apache.commons.collections4.CollectionUtils;

public abstract class TransformingList<WrappedType, OriginalType> implements List<WrappedType> {
    /**
     * No converted copy is kept, so changes made to this list elsewhere show at once.
     */
    public List<OriginalType> delegate;

    /**
     * Lookups such as contains, indexOf and remove(Object) find a match only when toOriginal
     * yields an element the delegate's equals accepts.
     */
    public abstract OriginalType toOriginal(WrappedType item);
    public abstract WrappedType fromOriginal(OriginalType item);

    public TransformingList(List<OriginalType> delegate) {
        this.delegate = delegate;
    }

    /**
     * Lets CollectionUtils.collect convert a Collection<?> argument; each element is cast to
     * WrappedType unchecked before toOriginal.
     */
    public final Transformer<Object, OriginalType> transformer = new Transformer<Object, OriginalType>() {
        @Override
        public OriginalType transform(Object input) {
            return toOriginal((WrappedType) input);
        }
    };

    /**
     * Forwards every move to the delegate iterator, converting out with fromOriginal and in with
     * toOriginal, so add, remove and set edit the delegate.
     */
    private ListIterator<WrappedType> wrapIterator(final ListIterator<OriginalType> iterator) {
        return new ListIterator<WrappedType>() {
            @Override
            public void add(WrappedType wrappedType) {
                iterator.add(toOriginal(wrappedType));
            }

            @Override
            public boolean hasNext() {
                return iterator.hasNext();
            }

            @Override
            public boolean hasPrevious() {
                return iterator.hasPrevious();
            }

            @Override
            public WrappedType next() {
                return fromOriginal(iterator.next());
            }

            @Override
            public int nextIndex() {
                return iterator.nextIndex();
            }

            @Override
            public WrappedType previous() {
                return fromOriginal(iterator.previous());
            }

            @Override
            public int previousIndex() {
                return iterator.previousIndex();
            }

            @Override
            public void remove() {
                iterator.remove();
            }

            @Override
            public void set(WrappedType wrappedType) {
                iterator.set(toOriginal(wrappedType));
            }
        };
    }

    /**
     * Builds a new collection of converted elements; the argument is not changed.
     */
    private Collection<OriginalType> toOriginals(Collection<?> c) {
        return CollectionUtils.collect(c, transformer);
    }

    @Override
    public boolean add(WrappedType wrappedType) {
        return delegate.add(toOriginal(wrappedType));
    }

    @Override
    public boolean addAll(Collection<? extends WrappedType> collection) {
        return delegate.addAll(toOriginals(collection));
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public boolean contains(Object o) {
        return delegate.contains(toOriginal((WrappedType) o));
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return delegate.containsAll(toOriginals(collection));
    }

    @Override
    public WrappedType get(int i) {
        return fromOriginal(delegate.get(i));
    }

    @Override
    public int indexOf(Object o) {
        return delegate.indexOf(toOriginal((WrappedType) o));
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public Iterator<WrappedType> iterator() {
        final Iterator<OriginalType> delegateIterator = delegate.iterator();
        class DelegatingIterator implements Iterator<WrappedType> {

            @Override
            public boolean hasNext() {
                return delegateIterator.hasNext();
            }

            @Override
            public WrappedType next() {
                return fromOriginal(delegateIterator.next());
            }

            @Override
            public void remove() {
                // Removal goes through the delegate's own iterator, so it edits the backing list.
                delegateIterator.remove();
            }
        }
        return new DelegatingIterator();
    }

    @Override
    public int lastIndexOf(Object o) {
        return delegate.lastIndexOf(toOriginal((WrappedType) o));
    }

    @Override
    public ListIterator<WrappedType> listIterator() {
        return wrapIterator(delegate.listIterator());
    }

    @Override
    public boolean remove(Object o) {
        return delegate.remove(toOriginal((WrappedType) o));
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        return delegate.removeAll(toOriginals(collection));
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        return delegate.retainAll(toOriginals(collection));
    }

    @Override
    public WrappedType set(int i, WrappedType wrappedType) {
        // The delegate returns the replaced original element, which is converted back before being
        // returned.
        return fromOriginal(delegate.set(i, toOriginal(wrappedType)));
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public List<WrappedType> subList(int i, int i1) {
        // The delegate's range is converted into a new ArrayList, so the result is a copy and
        // edits to it do not reach the delegate.
        List<OriginalType> list = delegate.subList(i, i1);
        return new ArrayList<WrappedType>(CollectionUtils.collect(list, new Transformer<OriginalType, WrappedType>() {
            @Override
            public WrappedType transform(OriginalType input) {
                return fromOriginal(input);
            }
        }));
    }

    @Override
    public Object[] toArray() {
        // Each element goes through fromOriginal, in delegate order.
        Object[] array = new Object[size()];
        for (int i = 0; i < size(); i++) {
            array[i] = fromOriginal(delegate.get(i));
        }
        return array;
    }

    @Override
    public void add(int i, WrappedType wrappedType) {
        delegate.add(i, toOriginal(wrappedType));
    }

    @Override
    public boolean addAll(int i, Collection<? extends WrappedType> collection) {
        return delegate.addAll(i, toOriginals(collection));
    }

    @Override
    public WrappedType remove(int i) {
        return fromOriginal(delegate.remove(i));
    }

    @Override
    public ListIterator<WrappedType> listIterator(int i) {
        return wrapIterator(delegate.listIterator(i));
    }

    @Override
    public <T> T[] toArray(T[] ts) {
        // Follows the List.toArray(T[]) rule: a too-small array yields a new one of ts's runtime
        // type; otherwise the elements are copied in and the slot after the last one is set to
        // null. Example: size 2, length 5 fills slots 0 and 1, nulls slot 2 and leaves slots 3 and
        // 4 untouched.
        if (ts.length < size()) {
            return (T[]) Arrays.copyOf(this.toArray(), this.size(), ts.getClass());
        }
        System.arraycopy(this.toArray(), 0, ts, 0, size());
        if (ts.length > size()) {
            ts[size()] = null;
        }
        return ts;
    }
}
