/*
 * Converts an UploadDocument to and from an Android Parcel as a fixed sequence of values, so read
 * must consume exactly the order that write produces. An IdentityCollection tracks instances
 * already handled. write emits only the key for a document seen before, and read returns the
 * shared instance for a known key. Nullable Long and Integer values are preceded by a presence
 * int, -1 for null and 1 for a value. The hasError flag is not part of the parcel and reads back
 * as false.
 */
package de.cyrinex.tam.domain;

import android.os.Parcel;
import android.os.Parcelable;

import app.attachment.image.DocumentFormat;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

@SuppressWarnings({"all", "javadoc", "destructuring"})
public class UploadDocument$$Parcelable
        implements Parcelable, ParcelWrapper<UploadDocument>
{
    public UploadDocument uploadDocument;

    public UploadDocument$$Parcelable(final UploadDocument document) {
        uploadDocument = document;
    }

    @SuppressWarnings("UnusedParameters")
    public static void write(final UploadDocument document, final Parcel parcel, final int flags,
            final IdentityCollection identityMap) {
        // getKey yields -1 for a document not yet written in this pass. Otherwise only its key is
        // emitted, so a shared instance is not written twice.
        final int identity = identityMap.getKey(document);
        if (identity != -1) {
            parcel.writeInt(identity);
            return;
        }
        // put assigns the key that read takes from the parcel first and uses to register the
        // instance.
        parcel.writeInt(identityMap.put(document));
        parcel.writeInt(document.getUploadProgress());
        parcel.writeInt(document.isUploaded() ? 1 : 0);
        parcel.writeString(document.getPath());
        parcel.writeString(document.getDateiformat());
        DocumentFormat documentFormat = document.getFormat();
        // Stored by enum constant name, and null is written as a null string.
        parcel.writeString(documentFormat == null ? null : documentFormat.name());
        if (document.getId() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(document.getId());
        }
        parcel.writeString(document.getTitle());
        if (document.getKategorieId() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeLong(document.getKategorieId());
        }
        parcel.writeString(document.getHash());
        if (document.getOrder() == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(document.getOrder());
        }
    }

    @SuppressWarnings("UnusedAssignment")
    public static UploadDocument read(final Parcel parcel, final IdentityCollection identityMap) {
        int identity = parcel.readInt();
        int reservedIdentity;
        // A known key points either at a finished instance, which is returned shared, or at a
        // reserved slot still being filled, which is a reference back into an instance under
        // construction.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException(
                        "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most"
                                + " likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (UploadDocument) identityMap.get(identity);
        }
        // The slot is reserved and the empty document registered before any field is read.
        reservedIdentity = identityMap.reserve();
        UploadDocument document = new UploadDocument();
        identityMap.put(reservedIdentity, document);
        document.setUploadProgress(parcel.readInt());
        boolean uploaded = parcel.readInt() == 1;
        document.setUploaded(uploaded);
        document.setPath(parcel.readString());
        document.setDateiformat(parcel.readString());
        String formatName = parcel.readString();
        document.setFormat(
                formatName == null ? null : (DocumentFormat) Enum.valueOf(DocumentFormat.class, formatName));
        // The presence int is read first. A negative value means null and no long follows;
        // otherwise the long is read.
        document.setId(parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
        document.setTitle(parcel.readString());
        document.setKategorieId(parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
        document.setHash(parcel.readString());
        // Same presence rule with the condition reversed: 1 leads to reading the Integer, and -1
        // gives null.
        document.setOrder(parcel.readInt() >= 0 ? Integer.valueOf(parcel.readInt()) : null);
        // Registering under the key read from the parcel lets later occurrences of that key
        // resolve to this instance.
        identityMap.put(identity, document);
        return document;
    }

    /**
     * Returns the wrapped UploadDocument.
     *
     * @return the wrapped UploadDocument.
     */
    @Override
    public UploadDocument getParcel() {
        return uploadDocument;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the wrapped UploadDocument to a Parcel.
     *
     * @param parcel Parcel object to write to.
     * @param flags  Parcelable object flags.
     */
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // A fresh IdentityCollection per call means identity sharing spans only this one write.
        UploadDocument$$Parcelable.write(uploadDocument, parcel, flags, new IdentityCollection());
    }

    public static final Creator<UploadDocument$$Parcelable> CREATOR = new Creator<UploadDocument$$Parcelable>() {
        @Override
        public UploadDocument$$Parcelable createFromParcel(final Parcel parcel) {
            // Mirrors writeToParcel with its own fresh IdentityCollection, so keys resolve only
            // within one read.
            return new UploadDocument$$Parcelable(UploadDocument$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public UploadDocument$$Parcelable[] newArray(final int size) {
            return new UploadDocument$$Parcelable[size];
        }
    };
}
