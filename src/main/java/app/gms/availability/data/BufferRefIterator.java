/*
 * Trades allocation for aliasing: next() returns the same object every time, so a caller that
 * keeps an element sees it change on the following call.
 */
package app.gms.availability.data;

import androidx.annotation.NonNull;

import java.util.NoSuchElementException;

/**
 * Iterator over an AbstractDataBuffer that reuses one element: the first next() gets the element
 * for row 0, each later next() moves that same DataBufferRef to the following row.
 */
public class BufferRefIterator<T> extends DataBufferIterator<T> {

    public T current;

    public BufferRefIterator(@NonNull AbstractDataBuffer<T> buffer) {
        super(buffer);
    }

    @NonNull
    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException("Cannot advance the iterator beyond " + position);
        }
        // Incrementing first makes position the index of the row about to be returned.
        position++;
        if (position == 0) {
            current = buffer.get(0);
            if (!(current instanceof DataBufferRef)) {
                // Only DataBufferRef elements can be moved to another row, so any other element
                // type fails on the first call.
                throw new IllegalStateException("DataBuffer reference of type " + current.getClass()
                        + " is not movable");
            }
        } else {
            ((DataBufferRef) current).updateRow(position);
        }
        return current;
    }
}
