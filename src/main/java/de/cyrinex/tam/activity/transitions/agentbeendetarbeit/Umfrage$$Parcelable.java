/*
 * Writes an Umfrage into an Android Parcel and reads it back, field by field in one fixed order,
 * through a shared IdentityCollection. Each instance is written once under a new identity number,
 * and later occurrences write only that number. On reading, a number already seen maps back to the
 * same instance, so shared references survive the round trip. The CREATOR and writeToParcel each
 * start a fresh identity map for a top-level parcel.
 */
package de.cyrinex.tam.activity.transitions.agentbeendetarbeit;

import android.os.Parcel;
import android.os.Parcelable;

import de.cyrinex.tam.server.model.mobile.auftraege.AntwortAuswahlDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AntwortMoeglichkeitDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AntwortMoeglichkeitDTO$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

import java.util.ArrayList;

import org.parceler.ParcelerRuntimeException;

public class Umfrage$$Parcelable implements Parcelable, ParcelWrapper<Umfrage> {
    public Umfrage umfrage$$0;
    public static final Parcelable.Creator<Umfrage$$Parcelable> CREATOR = new Parcelable.Creator<Umfrage$$Parcelable>() {
        public Umfrage$$Parcelable createFromParcel(Parcel parcel) {
            return new Umfrage$$Parcelable(Umfrage$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public Umfrage$$Parcelable[] newArray(int size) {
            return new Umfrage$$Parcelable[size];
        }
    };

    public Umfrage$$Parcelable(Umfrage umfrage) {
        this.umfrage$$0 = umfrage;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.umfrage$$0, parcel, flags, new IdentityCollection());
    }

    /**
     * The field order here must match read exactly: choice name, question-id flag and value,
     * option count and options, remark, text, id flag and value, then order. A null number is
     * written as -1 with no value; a non-null one is written as 1 followed by the long.
     */
    public static void write(Umfrage umfrage, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(umfrage);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            int newIdentity = identityMap.put(umfrage);
            parcel.writeInt(newIdentity);
            AntwortAuswahlDTO auswahl = umfrage.getAuswahl();
            parcel.writeString(auswahl == null ? null : auswahl.name());
            if (umfrage.getFrageId() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(umfrage.getFrageId().longValue());
            }
            // A null option list is written as -1 and an empty one as 0, so read can tell them
            // apart.
            if (umfrage.getAuswahlMoeglichkeiten() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(umfrage.getAuswahlMoeglichkeiten().size());
                for (AntwortMoeglichkeitDTO element : umfrage.getAuswahlMoeglichkeiten()) {
                    AntwortMoeglichkeitDTO$$Parcelable.write(element, parcel, flags, identityMap);
                }
            }
            parcel.writeString(umfrage.getBemerkung());
            parcel.writeString(umfrage.getText());
            if (umfrage.getId() == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeLong(umfrage.getId().longValue());
            }
            parcel.writeInt(umfrage.getReihenfolge());
        }
    }

    public static Umfrage read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A number not yet in the map means a fresh instance, whose fields follow in the parcel.
        if (!identityMap.containsKey(identity)) {
            int reservedIdentity = identityMap.reserve();
            Umfrage umfrage = new Umfrage();
            identityMap.put(reservedIdentity, umfrage);
            String auswahlName = parcel.readString();
            // Enum.valueOf throws on a name that is not a constant of AntwortAuswahlDTO.
            umfrage.setAuswahl(auswahlName == null ? null : (AntwortAuswahlDTO) Enum.valueOf(AntwortAuswahlDTO.class, auswahlName));
            umfrage.setFrageId(parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
            int size = parcel.readInt();
            ArrayList<AntwortMoeglichkeitDTO> list = null;
            if (size >= 0) {
                list = new ArrayList<>(size);
                for (int index = 0; index < size; index++) {
                    list.add(AntwortMoeglichkeitDTO$$Parcelable.read(parcel, identityMap));
                }
            }
            umfrage.setAuswahlMoeglichkeiten(list);
            umfrage.setBemerkung(parcel.readString());
            umfrage.setText(parcel.readString());
            // Umfrage.setId also copies the id into the answer's question id. After this step that
            // question id therefore equals the id read here, not the value read earlier.
            umfrage.setId(parcel.readInt() < 0 ? null : Long.valueOf(parcel.readLong()));
            umfrage.setReihenfolge(parcel.readInt());
            identityMap.put(identity, umfrage);
            return umfrage;
        } else if (identityMap.isReserved(identity)) {
            throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
        } else {
            // For a number already seen, returns the same instance without reading any further
            // fields.
            return (Umfrage) identityMap.get(identity);
        }
    }

    public Umfrage getParcel() {
        return this.umfrage$$0;
    }
}
