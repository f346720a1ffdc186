/*
 * Writes a problem report to an Android Parcel and reads it back, handling the remark, the
 * not-uploaded documents, the uploaded documents and the problem id in one fixed order that read
 * consumes in the same order. An identity collection shared across one write or read pass lets a
 * report already written appear again as just its key, and on reading yields the same instance
 * again. Each document in the two sets is passed to the document parcel writer and reader with
 * that same collection. CREATOR is what Android uses to rebuild the wrapper from a parcel.
 */
package de.cyrinex.tam.activity.transitions.vommitarbeitergemeldet;

import android.os.Parcel;
import android.os.Parcelable;

import de.cyrinex.tam.domain.UploadDocument;
import de.cyrinex.tam.domain.UploadDocument$$Parcelable;

import java.util.HashSet;
import java.util.Set;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public
class ProblemMeldung$$Parcelable
    implements Parcelable, ParcelWrapper<ProblemMeldung>
{

    public ProblemMeldung problemMeldung$$0;
    /**
     * Starts a fresh identity collection per parcel, so instance sharing is tracked within one
     * parcel only.
     */
    public final static Parcelable.Creator<ProblemMeldung$$Parcelable>CREATOR = new Parcelable.Creator<ProblemMeldung$$Parcelable>() {


        @Override
        public ProblemMeldung$$Parcelable createFromParcel(android.os.Parcel parcel$$2) {
            return new ProblemMeldung$$Parcelable(ProblemMeldung$$Parcelable.read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ProblemMeldung$$Parcelable[] newArray(int size) {
            return new ProblemMeldung$$Parcelable[size] ;
        }

    }
    ;

    public ProblemMeldung$$Parcelable(ProblemMeldung problemMeldung$$2) {
        problemMeldung$$0 = problemMeldung$$2;
    }

    @Override
    public int describeContents() {
        // Zero declares no file descriptors among the contents.
        return  0 ;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
        ProblemMeldung$$Parcelable.write(problemMeldung$$0, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(ProblemMeldung problemMeldung, android.os.Parcel parcel$$3, int flags, IdentityCollection identityMap$$3) {
        // A key of -1 means this object has not been written in the current pass.
        int $_id = identityMap$$3.getKey(problemMeldung);
        if ($_id!= -1) {
            // A repeated object is written as its key only, which read resolves to the object it
            // already built.
            parcel$$3.writeInt($_id);
        } else  {
            // put assigns the next key, which is written ahead of the full field data.
            parcel$$3.writeInt(identityMap$$3.put(problemMeldung));
            parcel$$3.writeString(problemMeldung.getBemerkung());
            // A size of -1 marks a null set, kept apart from an empty set written as size 0.
            if (problemMeldung.getNotUploadedDocuments() == null ) {
                parcel$$3.writeInt(-1) ;
            } else  {
                parcel$$3.writeInt(problemMeldung.getNotUploadedDocuments().size());
                for (UploadDocument uploadDocument$$0 : problemMeldung.getNotUploadedDocuments()) {
                    UploadDocument$$Parcelable.write(uploadDocument$$0, parcel$$3, flags, identityMap$$3);
                }
            }
            if (problemMeldung.getUploadedDocuments() == null ) {
                parcel$$3.writeInt(-1) ;
            } else  {
                parcel$$3.writeInt(problemMeldung.getUploadedDocuments().size());
                for (UploadDocument uploadDocument$$1 : problemMeldung.getUploadedDocuments()) {
                    UploadDocument$$Parcelable.write(uploadDocument$$1, parcel$$3, flags, identityMap$$3);
                }
            }
            if (problemMeldung.getProblemId() == null ) {
                parcel$$3.writeInt(-1) ;
            } else  {
                // The flag 1 precedes the long; -1 alone stands for a null id.
                parcel$$3.writeInt(1) ;
                parcel$$3.writeLong(problemMeldung.getProblemId());
            }
        }
    }

    public static ProblemMeldung read(android.os.Parcel parcel$$0, IdentityCollection identityMap$$0) {
        int $_id$$1 = parcel$$0 .readInt();
        // A known key means this object appeared earlier in the same parcel.
        if (identityMap$$0.containsKey($_id$$1)) {
            // A key that is still only reserved belongs to an object whose reading has not
            // finished, so reading stops with an exception.
            if (identityMap$$0.isReserved($_id$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.") ;
            }
            return ((ProblemMeldung) identityMap$$0.get($_id$$1));
        }
        // Reserves a key and registers the new object before its fields are read, so references to
        // this report met while reading them resolve to the same instance.
        int $_id$$0 = identityMap$$0.reserve();
        ProblemMeldung problemMeldung$$1 = new ProblemMeldung() ;
        identityMap$$0.put($_id$$0, problemMeldung$$1);
        problemMeldung$$1.setBemerkung(parcel$$0 .readString());
        int $_notUploadedDocuments_size$$0 = parcel$$0 .readInt();
        Set<UploadDocument> $_notUploadedDocuments$$0;
        if ($_notUploadedDocuments_size$$0 < 0) {
            $_notUploadedDocuments$$0 = null;
        } else  {
            // The size read serves as the initial capacity; the set keeps only one of any
            // documents that compare equal.
            $_notUploadedDocuments$$0 = new HashSet<UploadDocument>($_notUploadedDocuments_size$$0);
            for (int $_notUploadedDocuments_size$$1 = 0; ((int) $_notUploadedDocuments_size$$1)<$_notUploadedDocuments_size$$0; $_notUploadedDocuments_size$$1++) {
                UploadDocument $_notUploadedDocuments$$1$$0 = UploadDocument$$Parcelable.read(parcel$$0, identityMap$$0);
                $_notUploadedDocuments$$0 .add($_notUploadedDocuments$$1$$0);
            }
        }
        problemMeldung$$1.setNotUploadedDocuments($_notUploadedDocuments$$0);
        int $_uploadedDocuments_size$$0 = parcel$$0 .readInt();
        Set<UploadDocument> $_uploadedDocuments$$0;
        if ($_uploadedDocuments_size$$0 < 0) {
            $_uploadedDocuments$$0 = null;
        } else  {
            $_uploadedDocuments$$0 = new HashSet<UploadDocument>($_uploadedDocuments_size$$0);
            for (int $_uploadedDocuments_size$$1 = 0; ((int) $_uploadedDocuments_size$$1)<$_uploadedDocuments_size$$0; $_uploadedDocuments_size$$1++) {
                UploadDocument $_uploadedDocuments$$1$$0 = UploadDocument$$Parcelable.read(parcel$$0, identityMap$$0);
                $_uploadedDocuments$$0 .add($_uploadedDocuments$$1$$0);
            }
        }
        problemMeldung$$1.setUploadedDocuments($_uploadedDocuments$$0);
        Long $_problemId$$0;
        // Any negative flag means null; otherwise the long follows.
        if (parcel$$0 .readInt() < 0) {
            $_problemId$$0 = null;
        } else  {
            $_problemId$$0 = parcel$$0 .readLong();
        }
        problemMeldung$$1.setProblemId($_problemId$$0);
        // Also files the object under the key read from the parcel, so later occurrences written
        // as that key find it.
        identityMap$$0.put($_id$$1, problemMeldung$$1);
        return problemMeldung$$1;
    }

    @Override
    public ProblemMeldung getParcel() {
        return problemMeldung$$0;
    }

}
