/*
 * Wraps a list of a supertype as a list of a subtype, forwarding each call to the delegate and
 * calling an optional ChangeListener after a change. Methods with a boolean result notify only
 * when it is true; clear, add at an index, remove at an index and set notify every time they
 * return. listIterator hands out a NotifyingListIterator so edits made through it are reported
 * too, while iterator() walks a copy. Elements read back are cast from SuperType to ExtendingType
 * unchecked.
 */
package app.util.collections;

import org.apache.commons.collections4.iterators.ArrayIterator;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class NotifyingList<SuperType, ExtendingType extends SuperType>
        implements List<ExtendingType>, Serializable {
    /**
     * Forwards each move to a raw delegate iterator; add, remove and set call the listener only
     * after the delegate call returns, and a null listener is skipped. next and previous cast
     * elements unchecked.
     */
    public static class NotifyingListIterator<ExtendingType> implements ListIterator<ExtendingType> {
        public final ChangeListener listener;
        public ListIterator delegate;

        public NotifyingListIterator(ListIterator delegate, ChangeListener listener) {
            this.listener = listener;
            this.delegate = delegate;
        }

        @Override
        public void add(ExtendingType extendingType) {
            delegate.add(extendingType);
            if (listener != null) {
                listener.onChanged();
            }
        }

        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }

        @Override
        public boolean hasPrevious() {
            return delegate.hasPrevious();
        }

        @Override
        public ExtendingType next() {
            return (ExtendingType) delegate.next();
        }

        @Override
        public int nextIndex() {
            return delegate.nextIndex();
        }

        @Override
        public ExtendingType previous() {
            return (ExtendingType) delegate.previous();
        }

        @Override
        public int previousIndex() {
            return delegate.previousIndex();
        }

        @Override
        public void remove() {
            delegate.remove();
            if (listener != null) {
                listener.onChanged();
            }
        }

        @Override
        public void set(ExtendingType extendingType) {
            delegate.set(extendingType);
            if (listener != null) {
                listener.onChanged();
            }
        }
    }

    public static final long serialVersionUID = 0L;

    /**
     * Holds elements as SuperType; writes compile because ExtendingType extends SuperType, while
     * reads cast back.
     */
    public List<SuperType> delegate;
    public final ChangeListener listener;

    public NotifyingList(final List<SuperType> delegate) {
        this(delegate, null);
    }

    public NotifyingList(final List<SuperType> delegate, final ChangeListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onChanged();
        }
    }

    @Override
    public boolean add(final ExtendingType object) {
        // The listener fires only when the delegate reports a change.
        final boolean changed = delegate.add(object);

        if (changed) {
            notifyListener();
        }

        return changed;
    }

    @Override
    public boolean addAll(final Collection<? extends ExtendingType> collection) {
        final boolean changed = delegate.addAll(collection);

        if (changed) {
            notifyListener();
        }

        return changed;
    }

    /**
     * Notifies even when the list was already empty, unlike the boolean mutators.
     */
    @Override
    public void clear() {
        delegate.clear();
        notifyListener();
    }

    @Override
    public boolean contains(final Object object) {
        return delegate.contains(object);
    }

    @Override
    public boolean containsAll(final Collection<?> collection) {
        return delegate.containsAll(collection);
    }

    @Override
    public ExtendingType get(final int index) {
        return (ExtendingType) delegate.get(index);
    }

    @Override
    public int hashCode() {
        return delegate.hashCode();
    }

    @Override
    public int indexOf(final Object object) {
        return delegate.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    @Override
    public Iterator<ExtendingType> iterator() {
        // Walks a toArray snapshot, so later changes to the list are not seen and the iterator
        // cannot trigger the listener; the commons ArrayIterator does not support remove.
        return new ArrayIterator<>(toArray());
    }

    @Override
    public int lastIndexOf(final Object object) {
        return delegate.lastIndexOf(object);
    }

    @Override
    public ListIterator<ExtendingType> listIterator() {
        // Unlike iterator(), this edits the live delegate and reports each add, remove or set made
        // through it.
        return new NotifyingListIterator<ExtendingType>(delegate.listIterator(), listener);
    }

    @Override
    public ListIterator<ExtendingType> listIterator(final int location) {
        return new NotifyingListIterator<ExtendingType>(delegate.listIterator(location), listener);
    }

    @Override
    public ExtendingType remove(final int location) {
        // If the delegate throws for a bad index, notifyListener is never reached.
        final SuperType remove = delegate.remove(location);
        notifyListener();
        return (ExtendingType)remove;
    }

    @Override
    public boolean removeAll(final Collection<?> collection) {
        // Example: removing only absent elements returns false and leaves the listener uncalled.
        final boolean changed = delegate.removeAll(collection);

        if (changed) {
            notifyListener();
        }

        return changed;
    }

    @Override
    public boolean retainAll(final Collection<?> collection) {
        final boolean changed = delegate.retainAll(collection);

        if (changed) {
            notifyListener();
        }

        return changed;
    }

    @Override
    public ExtendingType set(final int location, final ExtendingType object) {
        final SuperType sub = delegate.set(location, object);

        notifyListener();

        return (ExtendingType)sub;
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public List<ExtendingType> subList(final int start, final int end) {
        throw new RuntimeException("not implemented");
    }

    @Override
    public Object[] toArray() {
        return delegate.toArray();
    }

    @Override
    public <T> T[] toArray(final T[] array) {
        return delegate.toArray(array);
    }

    @Override
    public void add(final int location, final ExtendingType object) {
        delegate.add(location, object);
        notifyListener();
    }

    @Override
    public boolean addAll(final int location, final Collection<? extends ExtendingType> collection) {
        final boolean changed = delegate.addAll(location, collection);
        if (changed) {
            notifyListener();
        }
        return changed;
    }

    @Override
    public boolean remove(final Object object) {
        final boolean changed = delegate.remove(object);
        if (changed) {
            notifyListener();
        }
        return changed;
    }
}
