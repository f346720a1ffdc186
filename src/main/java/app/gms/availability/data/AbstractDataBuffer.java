package app.gms.availability.data;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.data.DataHolder;

import java.util.Iterator;

/**
 * Base buffer over an optional DataHolder; with no holder it is empty, closed and has no metadata.
 */
public abstract class AbstractDataBuffer<T> implements DataBuffer<T> {

  /** The {@link DataHolder} this buffer contains, if any. */
  @Nullable
  @KeepForSdk
  public final DataHolder dataHolder;

  /** @param dataHolder source data, may be null. */
  @KeepForSdk
  public AbstractDataBuffer(@Nullable DataHolder dataHolder) {
    this.dataHolder = dataHolder;
  }

  @NonNull
  @Override
  public Iterator<T> bufferIterator() {
    // Iterates through a single reused reference object rather than one item per position.
    return new BufferRefIterator<T>(this);
  }

  @Override
  public final void close() {
    // close and release do the same thing, so either may be used with try-with-resources.
    release();
  }

  /** Gets the count of T's contained in this buffer, or zero if there is no data holder. */
  @Override
  @NonNull
  public int getCount() {
    return dataHolder == null ? 0 : dataHolder.getCount();
  }

  @Deprecated
  @Override
  @NonNull
  public boolean isClosed() {
    // A buffer with no holder counts as closed.
    return dataHolder == null || dataHolder.isClosed();
  }

  @NonNull
  @Override
  public Iterator<T> iterator() {
    return new DataBufferIterator<T>(this);
  }

  /** Closes the underlying data holder, if any. */
  @Override
  public void release() {
    if (dataHolder != null) {
      dataHolder.close();
    }
  }

  /**
   * Returns a bundle of additional information for this {@link AbstractDataBuffer}, or null if
   * there isn't any.
   */
  @Override
  @Nullable
  public Bundle getMetadata() {
    if (dataHolder == null) return null;
    return dataHolder.getMetadata();
  }

  /**
   * Gets a value from a buffer based on its position
   *
   * @param position Position of the object in the buffer
   * @return The object at the desired position.
   */
  @NonNull
  @Override
  public abstract T get(@NonNull int position);
}
