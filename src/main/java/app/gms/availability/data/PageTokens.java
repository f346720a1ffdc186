package app.gms.availability.data;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.data.Freezable;

import java.util.ArrayList;

public final class PageTokens {
  /**
   * Next page token attribute key. This is the key to use when putting the next page token into the
   * metadata of a {@link DataBuffer}.
   */
  @KeepForSdk @NonNull public static final String NEXT_PAGE_TOKEN = "next_page_token";

  /**
   * Prev page token attribute key. This is the key to use when putting the previous page token
   * into the metadata of a {@link DataBuffer}.
   */
  @KeepForSdk @NonNull public static final String PREV_PAGE_TOKEN = "prev_page_token";

  /**
   * Collects all the frozen items from a {@link DataBuffer} into a list and closes the buffer.
   *
   * @param <T> The type of the frozen elements.
   * @param <E> The type of element in the {@link DataBuffer}.
   * @param buffer The buffer of values to collect.
   * @return A list of the contained elements in the buffer.
   */
  @NonNull
  public static <T, E extends Freezable<T>> ArrayList<T> collect(
      @NonNull DataBuffer<E> buffer) {
    // The count serves only as the initial capacity.
    final ArrayList<T> convertedValues = new ArrayList<>(buffer.getCount());
    try {
      for (final E val : buffer) {
        // Items are frozen so they stay usable after the buffer is closed below.
        convertedValues.add(val.freeze());
      }
    } finally {
      // The buffer is closed even if freezing fails, so callers must not use it afterwards.
      buffer.close();
    }
    return convertedValues;
  }

  /**
   * Indicates whether a {@link DataBuffer} object has any rows.
   *
   * @param buffer The {@link DataBuffer} to test for any items.
   * @return True, if the buffer has items. Otherwise, false.
   */
  public static @NonNull boolean hasRows(@NonNull DataBuffer<?> buffer) {
    // A null buffer is treated as having no rows.
    return (buffer != null) && (buffer.getCount() > 0);
  }

  /**
   * Checks if a {@link DataBuffer} has a next page token set.
   *
   * @param buffer The {@link DataBuffer} to test for a next page token.
   * @return True if this {@link DataBuffer} has a next page token, false otherwise.
   */
  public static @NonNull boolean hasNextPage(@NonNull DataBuffer<?> buffer) {
    final Bundle metadata = buffer.getMetadata();
    // Only the key's presence matters; a missing bundle or a missing token both give false.
    return (metadata != null) && metadata.getString(NEXT_PAGE_TOKEN) != null;
  }

  /**
   * Checks if a {@link DataBuffer} has a previous page token set.
   *
   * @param buffer The {@link DataBuffer} to test for a previous page token.
   * @return True if this {@link DataBuffer} has a previous page token, false otherwise.
   */
  public static @NonNull boolean hasPrevPage(@NonNull DataBuffer<?> buffer) {
    final Bundle metadata = buffer.getMetadata();
    return (metadata != null) && metadata.getString(PREV_PAGE_TOKEN) != null;
  }
}
