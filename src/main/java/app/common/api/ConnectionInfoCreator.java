/*
 * Decodes a ConnectionInfo from a safe-parcel Parcel. Field 1 is read as a Bundle, field 2 as a
 * Feature array built with Feature.CREATOR, field 3 as the int version and field 4 as a nested
 * ConnectionTelemetryConfiguration. Unknown ids are skipped, missing ones keep null or 0, and the
 * parsed values go to the four-argument constructor.
 */
package app.common.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConnectionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        Bundle bundle = null;
        Feature[] features = null;
        ConnectionTelemetryConfiguration connectionTelemetryConfiguration = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.skipUnknownField(parcel, header);
                        } else {
                            // Field 4 is decoded in full, which moves the position past it, even
                            // though the constructor does not store it.
                            connectionTelemetryConfiguration = SafeParcelReader.createParcelable(parcel, header, ConnectionTelemetryConfiguration.CREATOR);
                        }
                    } else {
                        version = SafeParcelReader.readInt(parcel, header);
                    }
                } else {
                    features = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                }
            } else {
                bundle = SafeParcelReader.createBundle(parcel, header);
            }
        }
        // Throws unless the position sits exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionInfo(bundle, features, version, connectionTelemetryConfiguration);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConnectionInfo[size];
    }
}
