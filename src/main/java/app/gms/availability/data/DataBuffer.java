package app.gms.availability.data;

import android.os.Bundle;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.io.Closeable;
import java.util.Iterator;

import app.gms.availability.api.Releasable;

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
  @RecentlyNonNull
  T get(@RecentlyNonNull int index);

  /** Releases resources associated with the data. */
  @Override
  void release();

  /**
   * Same effect as release, and declared without IOException so callers need no catch.
   */
  @Override
  void close();

  /** Returns an iterator for iterating the items in this DataBuffer. */
  @RecentlyNonNull
  @Override
  Iterator<T> iterator();

  /**
   * Iterator that may reuse one element object; read or freeze each element before advancing.
   */
  @RecentlyNonNull
  Iterator<T> bufferIterator();

  /** @return the number of items in this buffer. */
  @RecentlyNonNull
  int getCount();

  /** Gets the metadata bundle associated with the DataBuffer. */
  @KeepForSdk
  @RecentlyNullable
  Bundle getMetadata();

  /**
   * Reports whether the backing data is no longer readable.
   */
  @Deprecated
  @RecentlyNonNull
  boolean isClosed();
}
