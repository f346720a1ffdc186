/*
 * Represents one question of a question catalogue with its text, its position, the allowed answer
 * options and the given answer. Options are appended through the two addAntwort overloads, which
 * create the option list on first use, so callers need not set it beforehand.
 * setAuswahlMoeglichkeiten replaces the whole list.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class FragenkatalogDTO extends SerializedObject {
	@JsonProperty("antwort")
	public FragenkatalogAntwortDTO antwort;
	
	/**
	 * Sent under the JSON key "auswahl", not under the field name.
	 */
	@JsonProperty("auswahl")
	public List<AntwortMoeglichkeitDTO> auswahlMoeglichkeiten;
	
	@JsonProperty("reihenfolge")
	public int reihenfolge;
	
	@JsonProperty("text")
	public String text;
	
	/**
	 * Wraps a bare answer choice in a new option that carries the remark flag, then appends it
	 * through the list overload.
	 */
	public boolean addAntwort(final AntwortAuswahlDTO dto, final boolean erzwingtBemerkung) {
		final AntwortMoeglichkeitDTO moeglichkeit = new AntwortMoeglichkeitDTO();
		moeglichkeit.setTyp(dto);
		moeglichkeit.setErzwingtBemerkung(erzwingtBemerkung);
		return this.addAntwort(moeglichkeit);
	}
	
	public boolean addAntwort(final AntwortMoeglichkeitDTO dto) {
		// Created lazily so that a new object without options still accepts adds; duplicates are
		// not filtered.
		if (this.auswahlMoeglichkeiten == null)
			this.auswahlMoeglichkeiten = new ArrayList<>();
		return this.auswahlMoeglichkeiten.add(dto);
	}
	
	public FragenkatalogAntwortDTO getAntwort() {
		return this.antwort;
	}
	
	public List<AntwortMoeglichkeitDTO> getAuswahlMoeglichkeiten() {
		return this.auswahlMoeglichkeiten;
	}
	
	public int getReihenfolge() {
		return this.reihenfolge;
	}
	
	public String getText() {
		return this.text;
	}
	
	public void setAntwort(final FragenkatalogAntwortDTO antwort) {
		this.antwort = antwort;
	}
	
	public void setAuswahlMoeglichkeiten(final List<AntwortMoeglichkeitDTO> auswahlMoeglichkeiten) {
		this.auswahlMoeglichkeiten = auswahlMoeglichkeiten;
	}
	
	public void setReihenfolge(final int reihenfolge) {
		this.reihenfolge = reihenfolge;
	}
	
	public void setText(final String text) {
		this.text = text;
	}
}
