/*
 * Data buffer whose rows each hold one Parcelable serialized into a single byte-array column.
 * putParcelable marshals an object into a builder row, newBuilder makes a builder with that one
 * column, and get unmarshals the bytes at a position back through the creator.
 */
package app.gms.availability.data;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import com.google.android.gms.common.internal.Preconditions;

@KeepForSdk
public class SafeParcelBuffer<T extends SafeParcelable> extends AbstractDataBuffer<T> {

  public static final String[] DATA_COLUMNS = {"data"};
  public final Parcelable.Creator<T> creator;

  @KeepForSdk
  public SafeParcelBuffer(
      @NonNull DataHolder dataHolder, @NonNull Parcelable.Creator<T> creator) {
    super(dataHolder);
    this.creator = creator;
  }

  @KeepForSdk
  @Override
  @NonNull
  public T get(@NonNull int index) {
    // Reads the column for the row at index within the window the holder reports for it;
    // checkNotNull fails fast when the buffer has no holder.
    final byte[] byteArray =
        Preconditions.checkNotNull(dataHolder)
            .getByteArray(DATA_COLUMNS[0], index, dataHolder.getWindowIndex(index));
    Parcel parcel = Parcel.obtain();
    parcel.unmarshall(byteArray, 0, byteArray.length);
    // unmarshall leaves the read position at the end of the data, so it is reset to 0 before the
    // creator reads.
    parcel.setDataPosition(0);
    final T result = creator.createFromParcel(parcel);
    parcel.recycle();
    return result;
  }

  @KeepForSdk
  public static <T extends SafeParcelable> void putParcelable(
      @NonNull DataHolder.Builder builder, @NonNull T parcelable) {
    Parcel parcel = Parcel.obtain();
    parcelable.writeToParcel(parcel, 0);
    ContentValues cv = new ContentValues();
    cv.put(DATA_COLUMNS[0], parcel.marshall());
    builder.withRow(cv);
    parcel.recycle();
  }

  @KeepForSdk
  @NonNull
  public static DataHolder.Builder newBuilder() {
    return DataHolder.builder(DATA_COLUMNS);
  }
}
