/*
 * Base for objects whose fields are described at run time rather than by plain Java fields. The
 * nested FieldDescriptor holds one field's input and output type codes, whether each side is an
 * array, its name and id, an optional type name and converter options, and writes these to a
 * parcel. Its dictionary link is kept apart from the parcelled values and is set afterwards
 * through setDictionary.
 */
package app.fieldmap;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.server.converter.zaa;

/**
 * Object whose fields are described by FieldDescriptors, kept per class in a FieldMappingDictionary.
 */
public abstract class MappedObject {

    /**
     * Describes one mapped field. Parcelled with the ids FieldDescriptorCreator reads (1 to 9).
     */
    public static class FieldDescriptor<I, O> extends AbstractSafeParcelable {
        /**
         * Creator the Parcel machinery uses to read descriptors back from a parcel.
         */
        public static final Parcelable.Creator<FieldDescriptor> CREATOR = new FieldDescriptorCreator();

        public final int version;
        public final int typeIn;
        public final boolean typeInArray;
        public final int typeOut;
        public final boolean typeOutArray;
        public final String fieldName;
        public final int fieldId;
        @Nullable
        public final String typeName;
        @Nullable
        public final zaa fieldOptions;
        /** The dictionary this descriptor belongs to, set by FieldMappingDictionary.linkDescriptors. */
        @Nullable
        public FieldMappingDictionary dictionary;

        public FieldDescriptor(int version, int typeIn, boolean typeInArray, int typeOut, boolean typeOutArray,
                               String fieldName, int fieldId, @Nullable String typeName, @Nullable zaa fieldOptions) {
            this.version = version;
            this.typeIn = typeIn;
            this.typeInArray = typeInArray;
            this.typeOut = typeOut;
            this.typeOutArray = typeOutArray;
            this.fieldName = fieldName;
            this.fieldId = fieldId;
            this.typeName = typeName;
            this.fieldOptions = fieldOptions;
        }

        /** A new descriptor with the same values, not yet linked to a dictionary. */
        public FieldDescriptor<I, O> converted() {
            return new FieldDescriptor<>(version, typeIn, typeInArray, typeOut, typeOutArray, fieldName, fieldId,
                    typeName, fieldOptions);
        }

        /**
         * The dictionary is never written to the parcel, and converted() leaves it unset, so this
         * must be called to link a descriptor.
         */
        public void setDictionary(FieldMappingDictionary dictionary) {
            this.dictionary = dictionary;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // The header written here is completed by finishObjectHeader with the object's size,
            // so every field write must sit between the two calls.
            int start = SafeParcelWriter.beginObjectHeader(parcel);
            SafeParcelWriter.writeInt(parcel, 1, version);
            SafeParcelWriter.writeInt(parcel, 2, typeIn);
            SafeParcelWriter.writeBoolean(parcel, 3, typeInArray);
            SafeParcelWriter.writeInt(parcel, 4, typeOut);
            SafeParcelWriter.writeBoolean(parcel, 5, typeOutArray);
            SafeParcelWriter.writeString(parcel, 6, fieldName, false);
            SafeParcelWriter.writeInt(parcel, 7, fieldId);
            // With the final flag false, a null typeName or fieldOptions is left out rather than
            // written as a null entry.
            SafeParcelWriter.writeString(parcel, 8, typeName, false);
            SafeParcelWriter.writeParcelable(parcel, 9, fieldOptions, flags, false);
            SafeParcelWriter.finishObjectHeader(parcel, start);
        }
    }
}
