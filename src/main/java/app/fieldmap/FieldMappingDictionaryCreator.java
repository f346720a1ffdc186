package app.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class FieldMappingDictionaryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String rootClassName = null;
        // End offset of the dictionary block.
        int end = SafeParcelReader.h0(parcel);
        int version = 0;
        ArrayList entries = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.X(parcel);
            switch (SafeParcelReader.O(header)) {
                case 1:
                    version = SafeParcelReader.Z(parcel, header);
                    break;
                case 2:
                    // A parcel without field 2 leaves entries null, and the constructor then
                    // fails.
                    entries = SafeParcelReader.L(parcel, header, FieldMappingEntry.CREATOR);
                    break;
                case 3:
                    rootClassName = SafeParcelReader.G(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped for forward compatibility.
                    SafeParcelReader.g0(parcel, header);
                    break;
            }
        }
        // Verifies the read ended exactly at the block end.
        SafeParcelReader.N(parcel, end);
        return new FieldMappingDictionary(version, entries, rootClassName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FieldMappingDictionary[size];
    }
}
