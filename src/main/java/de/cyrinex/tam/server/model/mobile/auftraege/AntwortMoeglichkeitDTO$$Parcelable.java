/*
 * Packs an AntwortMoeglichkeitDTO into an Android Parcel and rebuilds it, using Parceler's wrapper
 * types. write and read share an IdentityCollection, so an instance is stored under an integer id
 * and later occurrences resolve to it. The fields typ (as its enum name) and erzwingtBemerkung (as
 * 1 or 0) are read and set reflectively through InjectionUtil, in the same order on both sides.
 * CREATOR is the unpacking entry point and writeToParcel the packing one.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class AntwortMoeglichkeitDTO$$Parcelable implements Parcelable, ParcelWrapper<AntwortMoeglichkeitDTO> {

	public AntwortMoeglichkeitDTO antwortMoeglichkeitDTO;

	public AntwortMoeglichkeitDTO$$Parcelable(AntwortMoeglichkeitDTO dto) {
		antwortMoeglichkeitDTO = dto;
	}

	public static final Parcelable.Creator<AntwortMoeglichkeitDTO$$Parcelable> CREATOR = new Parcelable.Creator<AntwortMoeglichkeitDTO$$Parcelable>() {
		@Override
		public AntwortMoeglichkeitDTO$$Parcelable createFromParcel(Parcel parcel) {
			// Each unparcel starts with a fresh identity map, so ids only resolve within one
			// parcel.
			return new AntwortMoeglichkeitDTO$$Parcelable(read(parcel, new IdentityCollection()));
		}

		@Override
		public AntwortMoeglichkeitDTO$$Parcelable[] newArray(int size) {
			return new AntwortMoeglichkeitDTO$$Parcelable[ size ];
		}
	};

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		write(antwortMoeglichkeitDTO, parcel, flags, new IdentityCollection());
	}

	/**
	 * Writes an int id first and then, for a new instance only, the fields in exactly the order
	 * read consumes them. The instance enters the map before its fields are written.
	 */
	public static void write(AntwortMoeglichkeitDTO dto, Parcel parcel, int flags, IdentityCollection identityMap) {
		// bereits geschriebene Instanzen werden nur über ihre Id referenziert
		int identity = identityMap.getKey(dto);
		if (identity != -1) {
			parcel.writeInt(identity);
		} else {
			int newIdentity = identityMap.put(dto);
			parcel.writeInt(newIdentity);
			// Written as the enum name or null. read converts it back with Enum.valueOf, so
			// renaming a constant breaks parcels that use the old name.
			AntwortAuswahlDTO typ = InjectionUtil.getField(AntwortAuswahlDTO.class, AntwortMoeglichkeitDTO.class, dto, "typ");
			parcel.writeString(typ == null ? null : typ.name());
			// Written as 1 or 0, and read treats only 1 as true.
			parcel.writeInt(((boolean) InjectionUtil.getField(boolean.class, AntwortMoeglichkeitDTO.class, dto, "erzwingtBemerkung")) ? 1 : 0);
		}
	}

	/**
	 * Reads the leading id. A known id returns the stored instance; otherwise a new DTO is built
	 * from the following fields and stored under that id.
	 */
	public static AntwortMoeglichkeitDTO read(Parcel parcel, IdentityCollection identityMap) {
		int identity = parcel.readInt();
		if (identityMap.containsKey(identity)) {
			// A reserved id belongs to an instance that is still being built further up the call
			// chain, so reading stops with an exception instead of returning it.
			if (identityMap.isReserved(identity)) {
				throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
			}
			return (AntwortMoeglichkeitDTO) identityMap.get(identity);
		} else {
			// The slot is reserved before the fields are read, so the new instance already has a
			// place in the map.
			int reservation = identityMap.reserve();
			AntwortMoeglichkeitDTO dto = new AntwortMoeglichkeitDTO();
			identityMap.put(reservation, dto);
			String typName = parcel.readString();
			AntwortAuswahlDTO typ = typName == null ? null : (AntwortAuswahlDTO) Enum.valueOf(AntwortAuswahlDTO.class, typName);
			InjectionUtil.setField(AntwortMoeglichkeitDTO.class, dto, "typ", typ);
			boolean erzwingtBemerkung = parcel.readInt() == 1;
			InjectionUtil.setField(AntwortMoeglichkeitDTO.class, dto, "erzwingtBemerkung", erzwingtBemerkung);
			// Links the id read from the parcel to this instance, so later occurrences of that id
			// return it.
			identityMap.put(identity, dto);
			return dto;
		}
	}

	@Override
	public AntwortMoeglichkeitDTO getParcel() {
		return antwortMoeglichkeitDTO;
	}

}
