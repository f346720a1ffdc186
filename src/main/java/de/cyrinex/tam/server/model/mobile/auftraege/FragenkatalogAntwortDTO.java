/*
 * Holds a single answer to a catalogue question: the chosen option, a free-text remark and the
 * number of the question answered. Unlike most DTOs here it implements Serializable directly and
 * fixes its serialVersionUID, so changing that constant stops previously serialized instances from
 * being read back.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class FragenkatalogAntwortDTO implements Serializable {
	public static final long serialVersionUID = -4361244514791240633L;
	
	@JsonProperty("auswahl")
	public AntwortAuswahlDTO auswahl;
	
	@JsonProperty("bemerkung")
	public String bemerkung;
	
	@JsonProperty("frageId")
	public Long frageId;
	
	public AntwortAuswahlDTO getAuswahl() {
		return this.auswahl;
	}
	
	public String getBemerkung() {
		return this.bemerkung;
	}
	
	public Long getFrageId() {
		return this.frageId;
	}
	
	public void setAuswahl(final AntwortAuswahlDTO auswahl) {
		this.auswahl = auswahl;
	}
	
	public void setBemerkung(final String bemerkung) {
		this.bemerkung = bemerkung;
	}
	
	public void setFrageId(final Long frageId) {
		this.frageId = frageId;
	}
}
