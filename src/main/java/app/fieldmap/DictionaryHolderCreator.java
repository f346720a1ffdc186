/*
 * Rebuilds a DictionaryHolder from a SafeParcel-encoded object. The object header gives the end
 * offset. Each field header inside it is dispatched by id, and the collected values go to the
 * DictionaryHolder constructor. Fields that never appear keep their defaults of 0 and null.
 */
package app.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class DictionaryHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        Parcel dataParcel = null;
        // End position of this object's payload; the loop stops there so bytes belonging to an
        // enclosing object are never consumed.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        FieldMappingDictionary fieldMappingDictionary = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    dataParcel = SafeParcelReader.createParcel(parcel, header);
                    break;
                case 3:
                    fieldMappingDictionary = SafeParcelReader.createParcelable(parcel, header, FieldMappingDictionary.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped by their encoded length, so a payload carrying extra
                    // fields still decodes.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails the read if the position does not land exactly on the declared end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DictionaryHolder(version, dataParcel, fieldMappingDictionary);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DictionaryHolder[size];
    }
}
