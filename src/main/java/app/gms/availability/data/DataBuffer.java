package app.gms.availability.data;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.io.Closeable;
import java.util.Iterator;

import com.google.android.gms.common.api.Releasable;

/**
 * Positional collection that must be released after use to free the underlying data.
 */
public interface DataBuffer<T> extends Releasable, Closeable, Iterable<T> {

  /**
   * Gets a value from a buffer based on its position.
   *
   * @param index Position of the object in the buffer
   * @return The desired object.
   */
  @NonNull
  T get(@NonNull int index);

  /** Releases resources associated with the data. */
  @Override
  void release();

  /**
   * Same effect as release, and declared without IOException so callers need no catch.
   */
  @Override
  void close();

  /** Returns an iterator for iterating the items in this DataBuffer. */
  @NonNull
  @Override
  Iterator<T> iterator();

  /**
   * Iterator that may reuse one element object; read or freeze each element before advancing.
   */
  @NonNull
  Iterator<T> bufferIterator();

  /** @return the number of items in this buffer. */
  @NonNull
  int getCount();

  /** Gets the metadata bundle associated with the DataBuffer. */
  @KeepForSdk
  @Nullable
  Bundle getMetadata();

  /**
   * Reports whether the backing data is no longer readable.
   */
  @Deprecated
  @NonNull
  boolean isClosed();
}
