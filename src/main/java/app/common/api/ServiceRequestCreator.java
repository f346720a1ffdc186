/*
 * Decodes a ServiceRequest from a safe-parcel Parcel. It reads ints for fields 1 to 3 and a Scope
 * array for field 4 through Scope.CREATOR, then passes them to the constructor in id order.
 */
package app.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ServiceRequestCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        int field2 = 0;
        int field3 = 0;
        // Stays null when field 4 is absent, so the ServiceRequest receives null rather than an
        // empty array.
        Scope[] scopes = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            // Skipping by the header's encoded size keeps the loop aligned on the
                            // next field.
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                        }
                    } else {
                        field3 = SafeParcelReader.readInt(parcel, header);
                    }
                } else {
                    field2 = SafeParcelReader.readInt(parcel, header);
                }
            } else {
                version = SafeParcelReader.readInt(parcel, header);
            }
        }
        // Fails unless the reader stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ServiceRequest(version, field2, field3, scopes);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ServiceRequest[size];
    }
}
