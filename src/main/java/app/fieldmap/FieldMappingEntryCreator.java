/*
 * Reads a FieldMappingEntry from the layout its writeToParcel produces: version as id 1, class
 * name as id 2 and the list of FieldMapPair objects as id 3. The loop stops at the object's end
 * offset, skips unknown ids, and leaves missing values at 0 or null.
 */
package app.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class FieldMappingEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String className = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        ArrayList fields = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    className = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    // Each element is decoded by FieldMapPair.CREATOR; the list stays null when
                    // field 3 is absent.
                    fields = SafeParcelReader.createTypedList(parcel, header, FieldMapPair.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the reads stopped anywhere but the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FieldMappingEntry(version, className, fields);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FieldMappingEntry[size];
    }
}
