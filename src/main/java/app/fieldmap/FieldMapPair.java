/*
 * Pairs a field name with its MappedObject.FieldDescriptor as one parcelable unit.
 * FieldMappingEntry builds one pair per map entry through the short constructor. writeToParcel
 * emits ids 1 to 3, which FieldMapPairCreator reads back into the annotated constructor.
 */
package app.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

@SafeParcelable.Class(creator = "FieldMapPairCreator")
@ShowFirstParty
public final class FieldMapPair extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FieldMapPair> CREATOR = new FieldMapPairCreator();
    @SafeParcelable.Field(id = 3)
    public final MappedObject.FieldDescriptor<?, ?> descriptor;
    @SafeParcelable.Field(id = 2)
    public final String fieldName;
    @SafeParcelable.VersionField(id = 1)
    public final int version;

    /**
     * Used by FieldMapPairCreator; the version is whatever was stored, or 0 when field 1 was
     * missing.
     */
    @SafeParcelable.Constructor
    public FieldMapPair(@SafeParcelable.Param(id = 1) int version, @SafeParcelable.Param(id = 2) String fieldName, @SafeParcelable.Param(id = 3) MappedObject.FieldDescriptor<?, ?> descriptor) {
        this.version = version;
        this.fieldName = fieldName;
        this.descriptor = descriptor;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        // With the null flag false, a null name or descriptor is left out entirely, so the reader
        // keeps null for it.
        SafeParcelWriter.writeString(parcel, 2, this.fieldName, false);
        SafeParcelWriter.writeParcelable(parcel, 3, this.descriptor, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Builds a fresh pair at version 1, as happens when a dictionary is flattened for writing.
     */
    public FieldMapPair(String fieldName, MappedObject.FieldDescriptor<?, ?> descriptor) {
        this.version = 1;
        this.fieldName = fieldName;
        this.descriptor = descriptor;
    }
}
