/*
 * View of one row of a DataHolder that keeps a row index and the matching window index found by
 * the holder. Every typed getter passes the column name, row and window index to the holder.
 * updateRow range-checks a row and moves the view to it, and equality compares row, window and the
 * identical holder instance.
 */
package app.gms.availability.data;

import android.database.CharArrayBuffer;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.data.DataHolder;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;

@KeepForSdk
public class DataBufferRef {
  public @NonNull @KeepForSdk final DataHolder dataHolder;
  public @NonNull @KeepForSdk int rowIndex;
  /**
   * Window index of rowIndex in dataHolder; it is set only in updateRow, so it stays in step with
   * the row.
   */
  public int columnIndex;

  @KeepForSdk
  public DataBufferRef(@NonNull DataHolder dataHolder, @NonNull int rowIndex) {
    this.dataHolder = Preconditions.checkNotNull(dataHolder);
    // Goes through updateRow so the row is range-checked and the window index computed before any
    // getter can run.
    updateRow(rowIndex);
  }

  @KeepForSdk
  public void copyStringToBuffer(
      @NonNull String column, @NonNull CharArrayBuffer dataOut) {
    dataHolder.zac(column, rowIndex, columnIndex, dataOut);
  }

  @KeepForSdk
  public @NonNull boolean getBoolean(@NonNull String column) {
    return dataHolder.getBoolean(column, rowIndex, columnIndex);
  }

  @KeepForSdk
  public @NonNull byte[] getByteArray(@NonNull String column) {
    return dataHolder.getByteArray(column, rowIndex, columnIndex);
  }

  @KeepForSdk
  public @NonNull int getRowIndex() {
    return rowIndex;
  }

  @KeepForSdk
  public @NonNull double getDouble(@NonNull String column) {
    return dataHolder.zaa(column, rowIndex, columnIndex);
  }

  @Override
  public @NonNull boolean equals(@Nullable Object object) {
    if (object instanceof DataBufferRef) {
      // Equal only when row and window index match and both refer to the very same DataHolder
      // object, not merely an equal one.
      return Objects.equal(
          Integer.valueOf(((DataBufferRef) object).rowIndex),
          Integer.valueOf(rowIndex))
              && Objects.equal(
              Integer.valueOf(((DataBufferRef) object).columnIndex),
              Integer.valueOf(columnIndex))
              && ((DataBufferRef) object).dataHolder == dataHolder;
    } else {
      return false;
    }
  }

  @KeepForSdk
  public @NonNull float getFloat(@NonNull String column) {
    return dataHolder.zab(column, rowIndex, columnIndex);
  }

  @KeepForSdk
  public @NonNull int getInteger(@NonNull String column) {
    return dataHolder.getInteger(column, rowIndex, columnIndex);
  }

  @KeepForSdk
  public @NonNull long getLong(@NonNull String column) {
    return dataHolder.getLong(column, rowIndex, columnIndex);
  }

  @Override
  public @NonNull int hashCode() {
    // Hashes the same three values that equals compares, which keeps the two consistent.
    return Objects.hashCode(Integer.valueOf(rowIndex), Integer.valueOf(columnIndex), dataHolder);
  }

  @KeepForSdk
  public @NonNull String getString(@NonNull String column) {
    return dataHolder.getString(column, rowIndex, columnIndex);
  }

  @KeepForSdk
  public @NonNull boolean hasColumn(@NonNull String column) {
    // Checks the column for the whole holder; the current row plays no part.
    return dataHolder.hasColumn(column);
  }

  @KeepForSdk
  public @NonNull boolean hasNull(@NonNull String column) {
    return dataHolder.hasNull(column, rowIndex, columnIndex);
  }

  @KeepForSdk
  public @NonNull boolean isDataValid() {
    // Valid as long as the holder is open; the row index is not checked again.
    return !dataHolder.isClosed();
  }

  @KeepForSdk
  public @Nullable Uri parseUri(@NonNull String column) {
    String asString = dataHolder.getString(column, rowIndex, columnIndex);
    // A null string gives a null Uri instead of being passed to Uri.parse.
    if (asString == null) {
      return null;
    }
    return Uri.parse(asString);
  }

  public final void updateRow(@NonNull int rowIndex) {
    // Rows run from 0 to count minus one: with 5 rows, 4 is accepted, while 5 or -1 makes
    // Preconditions throw IllegalArgumentException.
    Preconditions.checkArgument(rowIndex >= 0 && rowIndex < dataHolder.getCount());
    this.rowIndex = rowIndex;
    this.columnIndex = dataHolder.getWindowIndex(this.rowIndex);
  }
}
