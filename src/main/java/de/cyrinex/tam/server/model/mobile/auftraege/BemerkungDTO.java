/*
 * A remark with text, date and an optional attached document, mapped by Jackson while benutzerId
 * stays out of the JSON. compareTo sorts remarks by date and puts undated ones last.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class BemerkungDTO extends SerializedObject implements Comparable<BemerkungDTO> {

	@JsonProperty("bemerkung")
	public String bemerkung;

	/**
	 * JsonIgnore means the user id is neither written to nor read from JSON, so it can only be set
	 * in code.
	 */
	@JsonIgnore
	public Long benutzerId;

	@JsonProperty("datum")
	public Date datum;

	/** Falls ein Dokument zur Bemerkung existiert, dann wird dieses hier gesetzt */

	@JsonProperty("dokument")
	public DokumentDTO dokument;

	public String getBemerkung() {
		return bemerkung;
	}

	public Long getBenutzerId() {
		return benutzerId;
	}

	public Date getDatum() {
		return datum;
	}

	public DokumentDTO getDokument() {
		return dokument;
	}

	public void setBemerkung(String bemerkung) {
		this.bemerkung = bemerkung;
	}

	public void setBenutzerId(Long benutzerId) {
		this.benutzerId = benutzerId;
	}

	public void setDatum(Date datum) {
		this.datum = datum;
	}

	public void setDokument(DokumentDTO dokument) {
		this.dokument = dokument;
	}

	/**
	 * Sortiert nach Datum
	 */
	@Override
	public int compareTo(BemerkungDTO other) {
		// A null other sorts after this remark.
		if (other == null) return -1;

		// An undated remark sorts after a dated one and ties with another undated one. Comparing a
		// dated remark with an undated one gives -1.
		if (this.datum == null && other.datum != null) return 1;
		if (this.datum != null && other.datum == null) return -1;
		if (this.datum == null && other.datum == null) return 0;

		// When both remarks have dates, earlier dates come first.
		return this.datum.compareTo(other.datum);
	}
}
