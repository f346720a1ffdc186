/*
 * Holds, under a root class name, a two-level map from class name to field name to
 * MappedObject.FieldDescriptor. It is either built empty from a class and filled with addFieldMap,
 * or rebuilt from parceled FieldMappingEntry lists. In the rebuild case the constructor calls
 * linkDescriptors so each descriptor points back at this dictionary. writeToParcel flattens the
 * map into entries again, so serializedDictionary stays null in both constructors.
 * convertDescriptors swaps every descriptor for its converted() form.
 */
package app.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

@SafeParcelable.Class(creator = "FieldMappingDictionaryCreator")
@ShowFirstParty
public final class FieldMappingDictionary extends AbstractSafeParcelable {
    public static final Parcelable.Creator<FieldMappingDictionary> CREATOR = new FieldMappingDictionaryCreator();
    /**
     * Keyed by class name (the canonical name when added by class); each value maps field names to
     * descriptors. It is not parceled directly but flattened in writeToParcel.
     */
    public final HashMap<String, Map<String, MappedObject.FieldDescriptor<?, ?>>> dictionary;
    @SafeParcelable.Field(getter = "getRootClassName", id = 3)
    public final String id;
    @Nullable
    @SafeParcelable.Field(getter = "getSerializedDictionary", id = 2)
    public final ArrayList<FieldMappingEntry> serializedDictionary;
    @SafeParcelable.VersionField(id = 1)
    public final int version;

    /**
     * Each entry becomes one inner map; a later entry with the same class name, or a later pair
     * with the same field name, replaces the earlier one. Throws NullPointerException if entries,
     * any entry's fields list, or rootClassName is null.
     */
    @SafeParcelable.Constructor
    public FieldMappingDictionary(@SafeParcelable.Param(id = 1) int version, @SafeParcelable.Param(id = 2) ArrayList<FieldMappingEntry> entries, @SafeParcelable.Param(id = 3) String rootClassName) {
        this.version = version;
        this.serializedDictionary = null;
        HashMap hashMap = new HashMap();
        int size = entries.size();
        for (int i = 0; i < size; i++) {
            FieldMappingEntry fieldMappingEntry = entries.get(i);
            String className = fieldMappingEntry.className;
            HashMap fieldMap = new HashMap();
            int pairCount = Preconditions.checkNotNull(fieldMappingEntry.fields).size();
            for (int j = 0; j < pairCount; j++) {
                FieldMapPair fieldMapPair = fieldMappingEntry.fields.get(j);
                fieldMap.put(fieldMapPair.fieldName, fieldMapPair.descriptor);
            }
            hashMap.put(className, fieldMap);
        }
        this.dictionary = hashMap;
        this.id = Preconditions.checkNotNull(rootClassName);
        // Runs last so every descriptor in the rebuilt map receives its back-reference.
        linkDescriptors();
    }

    /**
     * Canonical names are null for anonymous and local classes, so those are rejected. An existing
     * map for the same class is replaced, and its descriptors are not linked until linkDescriptors
     * runs.
     */
    public final void addFieldMap(java.lang.Class<? extends MappedObject> cls, Map<String, MappedObject.FieldDescriptor<?, ?>> map) {
        this.dictionary.put(Preconditions.checkNotNull(cls.getCanonicalName()), map);
    }

    public final boolean hasFieldMap(java.lang.Class<? extends MappedObject> cls) {
        return this.dictionary.containsKey(Preconditions.checkNotNull(cls.getCanonicalName()));
    }

    /**
     * Each class's map is replaced by a new HashMap of converted descriptors; the previous map
     * object itself is not modified.
     */
    public final void convertDescriptors() {
        for (String className : this.dictionary.keySet()) {
            Map map = this.dictionary.get(className);
            Map converted = new HashMap();
            for (String fieldName : (Set<String>) map.keySet()) {
                converted.put(fieldName, ((MappedObject.FieldDescriptor) map.get(fieldName)).converted());
            }
            // Only values for keys already present are replaced, so the HashMap's structure is
            // unchanged and calling put while iterating keySet does not raise
            // ConcurrentModificationException.
            this.dictionary.put(className, converted);
        }
    }

    public final String getRootClassName() {
        return this.id;
    }

    /**
     * Looks up by exact string key, so callers pass a canonical class name; returns null when no
     * map exists.
     */
    @Nullable
    public final Map<String, MappedObject.FieldDescriptor<?, ?>> getFieldMap(String className) {
        return this.dictionary.get(className);
    }

    @Override
    public final String toString() {
        // Emits each class name followed by ":\n", then each field as two spaces, the name, ": "
        // and the descriptor's text.
        StringBuilder stringBuilder = new StringBuilder();
        for (String className : this.dictionary.keySet()) {
            stringBuilder.append(className).append(":\n");
            Map map = this.dictionary.get(className);
            for (String fieldName : (Set<String>) map.keySet()) {
                stringBuilder.append("  ").append(fieldName).append(": ").append(map.get(fieldName));
            }
        }
        return stringBuilder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        // Entry order follows HashMap iteration, so the order in which classes and fields are
        // written is not defined.
        ArrayList entries = new ArrayList();
        for (String className : this.dictionary.keySet()) {
            entries.add(new FieldMappingEntry(className, this.dictionary.get(className)));
        }
        SafeParcelWriter.writeTypedList(parcel, 2, entries, false);
        SafeParcelWriter.writeString(parcel, 3, this.id, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Calls setDictionary(this) on every descriptor. It must follow any construction or
     * addFieldMap that puts in new descriptors.
     */
    public final void linkDescriptors() {
        for (String className : this.dictionary.keySet()) {
            Map map = this.dictionary.get(className);
            for (String fieldName : (Set<String>) map.keySet()) {
                ((MappedObject.FieldDescriptor) map.get(fieldName)).setDictionary(this);
            }
        }
    }

    /**
     * Starts empty at version 1 with the class's canonical name as root; there is nothing to link
     * yet.
     */
    public FieldMappingDictionary(java.lang.Class<? extends MappedObject> cls) {
        this.version = 1;
        this.serializedDictionary = null;
        this.dictionary = new HashMap();
        this.id = Preconditions.checkNotNull(cls.getCanonicalName());
    }
}
