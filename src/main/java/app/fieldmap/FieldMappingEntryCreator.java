package app.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class FieldMappingEntryCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String className = null;
        // End offset of the entry block.
        int end = SafeParcelReader.h0(parcel);
        int version = 0;
        ArrayList fields = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.X(parcel);
            switch (SafeParcelReader.O(header)) {
                case 1:
                    version = SafeParcelReader.Z(parcel, header);
                    break;
                case 2:
                    className = SafeParcelReader.G(parcel, header);
                    break;
                case 3:
                    // A missing field 3 leaves fields null, which FieldMappingDictionary later
                    // rejects.
                    fields = SafeParcelReader.L(parcel, header, FieldMapPair.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped.
                    SafeParcelReader.g0(parcel, header);
                    break;
            }
        }
        // Verifies the read ended exactly at the block end.
        SafeParcelReader.N(parcel, end);
        return new FieldMappingEntry(version, className, fields);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FieldMappingEntry[size];
    }
}
