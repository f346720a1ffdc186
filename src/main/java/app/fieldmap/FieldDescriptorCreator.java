/*
 * Decodes a MappedObject.FieldDescriptor from a SafeParcel object with nine numbered fields. Field
 * headers are read in a loop until the object's end, and each header's id selects which local
 * receives the value. Unrecognised ids are skipped. Absent fields stay at 0, false or null, and
 * the locals go to the descriptor constructor in id order 1 through 9.
 */
package app.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import com.google.android.gms.common.server.converter.zaa;

public final class FieldDescriptorCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        zaa fieldOptions = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        boolean typeInArray = false;
        int typeIn = 0;
        boolean typeOutArray = false;
        int typeOut = 0;
        String typeName = null;
        int fieldId = 0;
        String fieldName = null;
        // Fields may arrive in any order because only the id in each header picks the target, so a
        // repeated id overwrites the earlier value.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    typeIn = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    typeInArray = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    typeOut = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    typeOutArray = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    fieldName = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    fieldId = SafeParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    typeName = SafeParcelReader.createString(parcel, header);
                    break;
                case 9:
                    // The nested object is read with its own CREATOR and stays null when field 9
                    // is absent.
                    fieldOptions = SafeParcelReader.createParcelable(parcel, header, zaa.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Rejects a payload whose reads stopped short of, or ran past, the end offset.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new MappedObject.FieldDescriptor<>(version, typeIn, typeInArray, typeOut, typeOutArray, fieldName, fieldId, typeName, fieldOptions);
    }

    @Override
    public final Object[] newArray(int size) {
        // Typed array so a Parcel can fill arrays of descriptors.
        return new MappedObject.FieldDescriptor[size];
    }
}
