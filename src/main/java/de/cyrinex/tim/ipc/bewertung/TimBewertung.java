/*
 * A Serializable value object with an id, a fin and ID/name pairs for product, location and
 * customer, filled through chaining setters and passed to TIM in an intent extra. Serialization is
 * custom: writeObject and readObject handle the fields in one fixed order, so the two methods must
 * change together.
 */
package de.cyrinex.tim.ipc.bewertung;

import androidx.annotation.Nullable;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Infos zur Bewertung, die an TIM übergeben wird.
 */
public class TimBewertung implements Serializable {

	/**
	 * Java serialization checks this against the stream's class descriptor; a mismatch makes
	 * deserialization fail with InvalidClassException.
	 */
	public static final long serialVersionUID = 1260L;

	/**
	 * writeObject unboxes this directly, so it must be non-null when serializing.
	 */
	public Long id;
	public String fin;
	public Long produktID;
	public String produkt;
	public Long standortID;
	public String standort;
	public Long kundenID;
	public String kunde;

	public TimBewertung() {
	}

	@Nullable
	public String getFin() {
		return fin;
	}

	public Long getId() {
		return id;
	}

	@Nullable
	public String getKunde() {
		return kunde;
	}

	@Nullable
	public Long getKundenID() {
		return kundenID;
	}

	@Nullable
	public String getProdukt() {
		return produkt;
	}

	@Nullable
	public Long getProduktID() {
		return produktID;
	}

	@Nullable
	public String getStandort() {
		return standort;
	}

	@Nullable
	public Long getStandortID() {
		return standortID;
	}

	/**
	 * Each setter returns this so calls chain, as in new TimBewertung().setId(id).
	 */
	public TimBewertung setFin(String fin) {
		this.fin = fin;
		return this;
	}

	public TimBewertung setId(Long id) {
		this.id = id;
		return this;
	}

	public TimBewertung setKunde(String kunde) {
		this.kunde = kunde;
		return this;
	}

	public TimBewertung setKundenID(Long kundenID) {
		this.kundenID = kundenID;
		return this;
	}

	public TimBewertung setProdukt(String produkt) {
		this.produkt = produkt;
		return this;
	}

	public TimBewertung setProduktID(Long produktID) {
		this.produktID = produktID;
		return this;
	}

	public TimBewertung setStandort(String standort) {
		this.standort = standort;
		return this;
	}

	public TimBewertung setStandortID(Long standortID) {
		this.standortID = standortID;
		return this;
	}

	/*
	 * Eigene Serialisierung: fehlende IDs werden als -1 geschrieben, fehlende Texte als leere Strings.
	 */
	private void readObject(ObjectInputStream inputStream) throws IOException, ClassNotFoundException {
		// The order must match writeObject exactly: id, fin, then the ID and name of product,
		// location and customer.
		setId(inputStream.readLong());
		setFin(inputStream.readUTF());
		long produktID = inputStream.readLong();
		// -1 is the marker writeObject uses for a null ID, so the field stays null; a real ID of
		// -1 also comes back as null.
		if (produktID != -1L) {
			setProduktID(produktID);
		}
		// Names that were null on write come back as empty strings, because writeObject
		// substitutes them.
		setProdukt(inputStream.readUTF());
		long standortID = inputStream.readLong();
		if (standortID != -1L) {
			setStandortID(standortID);
		}
		setStandort(inputStream.readUTF());
		long kundenID = inputStream.readLong();
		if (kundenID != -1L) {
			setKundenID(kundenID);
		}
		setKunde(inputStream.readUTF());
	}

	private void writeObject(ObjectOutputStream outputStream) throws IOException {
		outputStream.writeLong(getId());
		// defaultString turns null into an empty string, because writeUTF does not accept null.
		outputStream.writeUTF(StringUtils.defaultString(getFin()));
		// defaultIfNull writes -1 for a missing ID, e.g. null produktID becomes -1 on the stream
		// and null again after readObject.
		outputStream.writeLong(ObjectUtils.defaultIfNull(getProduktID(), -1L));
		outputStream.writeUTF(StringUtils.defaultString(produkt));
		outputStream.writeLong(ObjectUtils.defaultIfNull(getStandortID(), -1L));
		outputStream.writeUTF(StringUtils.defaultString(standort));
		outputStream.writeLong(ObjectUtils.defaultIfNull(getKundenID(), -1L));
		outputStream.writeUTF(StringUtils.defaultString(kunde));
	}
}
