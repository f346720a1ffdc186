package app.gms.availability.data;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Iterator;
import java.util.NoSuchElementException;

import app.common.api.Preconditions;

/**
 * Read-only iterator that asks the buffer for each position in turn.
 */
@KeepForSdk
public class DataBufferIterator<T> implements Iterator<T> {
  @RecentlyNonNull public final DataBuffer<T> buffer;
  public @RecentlyNonNull int position;

  /**
   * Creates an Iterator for the given DataBuffer.
   *
   * @param buffer The DataBuffer to iterate over. Cannot be null.
   */
  public DataBufferIterator(@RecentlyNonNull DataBuffer<T> buffer) {
    this.buffer = Preconditions.checkNotNull(buffer);
    // Starts before the first item so the first next() reads index 0.
    this.position = -1;
  }

  @RecentlyNonNull
  @Override
  public boolean hasNext() {
    // Count is read on each call; with count 3, positions 0 to 2 are returned, and an empty buffer
    // has no next.
    return position < (buffer.getCount() - 1);
  }

  @RecentlyNonNull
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
