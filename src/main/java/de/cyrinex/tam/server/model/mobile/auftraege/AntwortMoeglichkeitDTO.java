/*
 * Describes one answer choice: the button type and whether choosing it forces a remark. It is
 * mapped by Jackson and also supports Java serialization.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AntwortMoeglichkeitDTO implements Serializable {

	public static final long serialVersionUID = 728520853131343897L;

	@JsonProperty("erzwingtBemerkung")
	public boolean erzwingtBemerkung;

	/** Art des Buttons */
	@JsonProperty("typ")
	public AntwortAuswahlDTO typ;

	/**
	 * Only forwards to getTyp. JsonIgnore stops it from adding an extra typObject property to the
	 * JSON.
	 */
	@JsonIgnore
	@Deprecated
	public AntwortAuswahlDTO getTypObject() {
		return getTyp();
	}

	public AntwortAuswahlDTO getTyp() {
		return typ;
	}

	public boolean isErzwingtBemerkung() {
		return erzwingtBemerkung;
	}

	public void setErzwingtBemerkung(boolean erzwingtBemerkung) {
		this.erzwingtBemerkung = erzwingtBemerkung;
	}

	public void setTyp(AntwortAuswahlDTO typ) {
		this.typ = typ;
	}

}
