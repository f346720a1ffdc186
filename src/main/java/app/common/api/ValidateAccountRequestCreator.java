/*
 * Rebuilds a ValidateAccountRequest from a safe parcel by walking its field headers up to the
 * object's end position. Only field 1 is read. Any other field is skipped by the length in its
 * header, so extra fields from the writer do not break reading.
 */
package app.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back what ValidateAccountRequest.writeToParcel writes: the version as field 1.
 */
public final class ValidateAccountRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Stays 0 when the parcel carries no field 1.
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                version = SafeParcelReader.readInt(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the object's end position.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ValidateAccountRequest(version);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ValidateAccountRequest[size];
    }
}
