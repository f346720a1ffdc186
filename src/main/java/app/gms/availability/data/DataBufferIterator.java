/*
 * Iterator over a DataBuffer by position that starts before the first row. It reads the buffer's
 * count on every hasNext call, so it follows the live count rather than a snapshot.
 */
package app.gms.availability.data;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Iterator;
import java.util.NoSuchElementException;

import com.google.android.gms.common.internal.Preconditions;

@KeepForSdk
public class DataBufferIterator<T> implements Iterator<T> {
  @NonNull public final DataBuffer<T> buffer;
  public @NonNull int position;

  /**
   * Creates an Iterator for the given DataBuffer.
   *
   * @param buffer The DataBuffer to iterate over. Cannot be null.
   */
  public DataBufferIterator(@NonNull DataBuffer<T> buffer) {
    this.buffer = Preconditions.checkNotNull(buffer);
    // -1 means no item has been returned yet; the first next() moves to position 0.
    this.position = -1;
  }

  @NonNull
  @Override
  public boolean hasNext() {
    // With a count of 3 this is true while position is -1, 0 or 1 and false at 2; an empty buffer
    // gives false at once.
    return position < (buffer.getCount() - 1);
  }

  @NonNull
  @Override
  public T next() {
    if (!hasNext()) {
      throw new NoSuchElementException("Cannot advance the iterator beyond " + position);
    }
    position++;
    return buffer.get(position);
  }

  @Override
  public void remove() {
    throw new UnsupportedOperationException("Cannot remove elements from a DataBufferIterator");
  }
}
