/*
 * Rebuilds an AccountResponse from a safe-parcel encoded Parcel. createFromParcel reads the object
 * header to learn where the object ends, then loops over the field headers, dispatching on each
 * field id to the matching typed read. The collected values are finally passed to the
 * AccountResponse constructor in field-id order.
 */
package app.common.api;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // End position of this object; fields are read until the data position reaches it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These defaults stand for fields absent from the parcel; a repeated id overwrites the
        // earlier value.
        int version = 0;
        IBinder iBinder = null;
        ConnectionResult connectionResult = null;
        boolean field4 = false;
        boolean field5 = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                // Ids outside 1 to 5 are skipped by their encoded size, so extra
                                // fields from a newer writer don't break reading.
                                SafeParcelReader.skipUnknownField(parcel, header);
                            } else {
                                field5 = SafeParcelReader.readBoolean(parcel, header);
                            }
                        } else {
                            field4 = SafeParcelReader.readBoolean(parcel, header);
                        }
                    } else {
                        // The nested ConnectionResult is decoded by its own CREATOR within this
                        // field's size.
                        connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    }
                } else {
                    iBinder = SafeParcelReader.readIBinder(parcel, header);
                }
            } else {
                version = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Fails with a parse exception unless the position lands exactly on end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountResponse(version, iBinder, connectionResult, field4, field5);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountResponse[size];
    }
}
