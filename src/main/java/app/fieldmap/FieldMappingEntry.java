/*
 * Carries one class name and its field pairs in the list form that FieldMappingDictionary parcels.
 * The map constructor flattens one inner dictionary map into FieldMapPair objects at version 1.
 * The annotated constructor receives lists read back by FieldMappingEntryCreator, and the
 * dictionary constructor turns them back into a map.
 */
package app.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.Map;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

@SafeParcelable.Class(creator = "FieldMappingDictionaryEntryCreator")
@ShowFirstParty
public final class FieldMappingEntry extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FieldMappingEntry> CREATOR = new FieldMappingEntryCreator();
    @SafeParcelable.Field(id = 2)
    public final String className;
    /**
     * Null when built from a null map. A null list is omitted from the parcel and comes back null,
     * which the dictionary constructor rejects.
     */
    @SafeParcelable.Field(id = 3)
    @Nullable
    public final ArrayList<FieldMapPair> fields;
    @SafeParcelable.VersionField(id = 1)
    public final int version;

    @SafeParcelable.Constructor
    public FieldMappingEntry(@SafeParcelable.Param(id = 1) int version, @SafeParcelable.Param(id = 2) String className, @SafeParcelable.Param(id = 3) ArrayList<FieldMapPair> fields) {
        this.version = version;
        this.className = className;
        this.fields = fields;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        SafeParcelWriter.writeString(parcel, 2, this.className, false);
        // Each pair is written with its own object header, matching createTypedList on the reading
        // side.
        SafeParcelWriter.writeTypedList(parcel, 3, this.fields, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Example: a map of "a" to d1 and "b" to d2 gives two FieldMapPair objects, each at version 1,
     * in the map's iteration order. A null map leaves fields null rather than empty.
     */
    public FieldMappingEntry(String className, Map<String, MappedObject.FieldDescriptor<?, ?>> map) {
        this.version = 1;
        this.className = className;
        ArrayList pairs = null;
        if (map != null) {
            pairs = new ArrayList();
            for (String fieldName : map.keySet()) {
                pairs.add(new FieldMapPair(fieldName, map.get(fieldName)));
            }
        }
        this.fields = pairs;
    }
}
