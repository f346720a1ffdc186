/*
 * Reads a FieldMappingDictionary from the layout its writeToParcel produces: version as id 1, the
 * list of FieldMappingEntry objects as id 2 and the root class name as id 3. The list is decoded
 * element by element with the entry CREATOR. The dictionary constructor then rebuilds its maps and
 * links the descriptors.
 */
package app.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class FieldMappingDictionaryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String rootClassName = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        ArrayList entries = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    // Each element is decoded by FieldMappingEntry.CREATOR.
                    entries = SafeParcelReader.createTypedList(parcel, header, FieldMappingEntry.CREATOR);
                    break;
                case 3:
                    rootClassName = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        // A missing field 2 or 3 leaves null here, which the constructor rejects by throwing.
        return new FieldMappingDictionary(version, entries, rootClassName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FieldMappingDictionary[size];
    }
}
