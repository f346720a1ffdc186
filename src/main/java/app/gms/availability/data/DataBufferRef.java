package app.gms.availability.data;

import android.database.CharArrayBuffer;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.data.DataHolder;

import app.gms.availability.util.Objects;
import app.common.api.Preconditions;

/**
 * Cursor-like view of one row in a DataHolder; columnIndex holds the window of that row.
 */
@KeepForSdk
public class DataBufferRef {
  public @RecentlyNonNull @KeepForSdk final DataHolder dataHolder;
  /**
   * Row can be moved with updateRow, so one reference can be reused across rows.
   */
  public @RecentlyNonNull @KeepForSdk int rowIndex;
  public int columnIndex;

  @KeepForSdk
  public DataBufferRef(@RecentlyNonNull DataHolder dataHolder, @RecentlyNonNull int rowIndex) {
    this.dataHolder = Preconditions.checkNotNull(dataHolder);
    updateRow(rowIndex);
  }

  @KeepForSdk
  public void copyStringToBuffer(
      @RecentlyNonNull String column, @RecentlyNonNull CharArrayBuffer dataOut) {
    dataHolder.copyToBuffer(column, rowIndex, columnIndex, dataOut);
  }

  @KeepForSdk
  public @RecentlyNonNull boolean getBoolean(@RecentlyNonNull String column) {
    return dataHolder.getBoolean(column, rowIndex, columnIndex);
  }

  @KeepForSdk
  public @RecentlyNonNull byte[] getByteArray(@RecentlyNonNull String column) {
    return dataHolder.getByteArray(column, rowIndex, columnIndex);
  }

  @KeepForSdk
  public @RecentlyNonNull int getRowIndex() {
    return rowIndex;
  }

  @KeepForSdk
  public @RecentlyNonNull double getDouble(@RecentlyNonNull String column) {
    return dataHolder.getDouble(column, rowIndex, columnIndex);
  }

  @Override
  public @RecentlyNonNull boolean equals(@Nullable Object object) {
    // Equal only for the same row, same window and the identical holder instance.
    if (object instanceof DataBufferRef) {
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
  public @RecentlyNonNull float getFloat(@RecentlyNonNull String column) {
    return dataHolder.getFloat(column, rowIndex, columnIndex);
  }

  @KeepForSdk
  public @RecentlyNonNull int getInteger(@RecentlyNonNull String column) {
    return dataHolder.getInteger(column, rowIndex, columnIndex);
  }

  @KeepForSdk
  public @RecentlyNonNull long getLong(@RecentlyNonNull String column) {
    return dataHolder.getLong(column, rowIndex, columnIndex);
  }

  @Override
  public @RecentlyNonNull int hashCode() {
    // Uses the same three fields as equals, keeping equal references on equal hashes.
    return Objects.hashCode(Integer.valueOf(rowIndex), Integer.valueOf(columnIndex), dataHolder);
  }

  @KeepForSdk
  public @RecentlyNonNull String getString(@RecentlyNonNull String column) {
    return dataHolder.getString(column, rowIndex, columnIndex);
  }

  @KeepForSdk
  public @RecentlyNonNull boolean hasColumn(@RecentlyNonNull String column) {
    return dataHolder.hasColumn(column);
  }

  @KeepForSdk
  public @RecentlyNonNull boolean hasNull(@RecentlyNonNull String column) {
    return dataHolder.hasNull(column, rowIndex, columnIndex);
  }

  @KeepForSdk
  public @RecentlyNonNull boolean isDataValid() {
    return !dataHolder.isClosed();
  }

  @KeepForSdk
  public @RecentlyNullable Uri parseUri(@RecentlyNonNull String column) {
    // A null column value yields null rather than an empty Uri.
    String asString = dataHolder.getString(column, rowIndex, columnIndex);
    if (asString == null) {
      return null;
    }
    return Uri.parse(asString);
  }

  /**
   * Row must be within 0 to count minus 1, otherwise checkArgument throws and nothing changes.
   */
  public final void updateRow(@RecentlyNonNull int rowIndex) {
    Preconditions.checkArgument(rowIndex >= 0 && rowIndex < dataHolder.getCount());
    this.rowIndex = rowIndex;
    // The window is recomputed for each row, since rows may sit in different windows.
    this.columnIndex = dataHolder.getWindowIndex(this.rowIndex);
  }
}
