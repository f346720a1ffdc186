/*
 * Reads a FieldMapPair back from the layout its writeToParcel produces: version as id 1, field
 * name as id 2 and the nested descriptor as id 3. Values are gathered in a loop bounded by the
 * object's end offset. Unknown ids are skipped, and missing ones reach the constructor as 0 or
 * null.
 */
package app.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FieldMapPairCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        MappedObject.FieldDescriptor fieldDescriptor = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String fieldName = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    fieldName = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    // Hands the nested bytes to the descriptor type's own CREATOR.
                    fieldDescriptor = SafeParcelReader.createParcelable(parcel, header, MappedObject.FieldDescriptor.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the reads did not finish exactly at the object's end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new FieldMapPair(version, fieldName, fieldDescriptor);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FieldMapPair[size];
    }
}
