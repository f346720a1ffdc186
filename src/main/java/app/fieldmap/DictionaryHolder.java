/*
 * Immutable record pairing a version number, a data parcel and the FieldMappingDictionary that
 * describes it; every field is final and set once by the constructor, and either reference may be
 * null.
 */
package app.fieldmap;

import android.os.Parcel;

import androidx.annotation.Nullable;

/**
 * Parcelled data together with the FieldMappingDictionary that describes it (ids 1 to 3 of
 * DictionaryHolderCreator).
 */
public final class DictionaryHolder {
    public final int version;
    @Nullable
    public final Parcel dataParcel;
    @Nullable
    public final FieldMappingDictionary dictionary;

    public DictionaryHolder(int version, @Nullable Parcel dataParcel, @Nullable FieldMappingDictionary dictionary) {
        this.version = version;
        this.dataParcel = dataParcel;
        this.dictionary = dictionary;
    }
}
