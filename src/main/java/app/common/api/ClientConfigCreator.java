/*
 * Decodes a ConnectionTelemetryConfiguration from a safe-parcel Parcel. After the object header
 * gives the end position, each field id picks the read. Id 1 is a nested
 * RootTelemetryConfiguration read through its own CREATOR, ids 2 and 3 are booleans, id 4 is an
 * int array and id 5 is an int. The values go to the constructor in id order 1 to 5, which differs
 * from the order the locals are declared.
 */
package app.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ClientConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean field2 = false;
        boolean field3 = false;
        int field5 = 0;
        // Null unless field 4 is present in the parcel.
        int[] field4 = null;
        RootTelemetryConfiguration rootTelemetryConfiguration = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                // Unknown ids are skipped by their encoded size, so decoding stays
                                // aligned on the next field.
                                SafeParcelReader.skipUnknownField(parcel, header);
                            } else {
                                field5 = SafeParcelReader.readInt(parcel, header);
                            }
                        } else {
                            field4 = SafeParcelReader.createIntArray(parcel, header);
                        }
                    } else {
                        field3 = SafeParcelReader.readBoolean(parcel, header);
                    }
                } else {
                    field2 = SafeParcelReader.readBoolean(parcel, header);
                }
            } else {
                // The nested object has its own header and is decoded by
                // RootTelemetryConfiguration.CREATOR, which moves the position past it.
                rootTelemetryConfiguration = SafeParcelReader.createParcelable(parcel, header, RootTelemetryConfiguration.CREATOR);
            }
        }
        // Throws unless reading stopped exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConnectionTelemetryConfiguration(rootTelemetryConfiguration, field2, field3, field4, field5);
    }

    @Override
    public final Object[] newArray(int size) {
        // Lets the framework allocate typed arrays when it unparcels several of these objects.
        return new ConnectionTelemetryConfiguration[size];
    }
}
