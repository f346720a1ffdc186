/*
 * Location of a sub-order: contact, name, street, postal code, place, country and coordinates as
 * plain JSON fields. Unlike the order objects it does not extend SerializedObject, so it has no id
 * and equality is by identity.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Standort (Adresse und Ansprechpartner) eines Teilauftrags.
 */
public class StandortDTO {
	@JsonProperty("kontakt")
	public String kontakt;
	
	/**
	 * Stays null when the JSON has no koordinaten key, so callers need a null check before using a
	 * position.
	 */
	@JsonProperty("koordinaten")
	public KoordinatenDTO koordinaten;
	
	@JsonProperty("land")
	public String land;
	
	@JsonProperty("name")
	public String name;
	
	@JsonProperty("ort")
	public String ort;
	
	/**
	 * Kept as a String, so a postal code such as 01234 keeps its leading zero.
	 */
	@JsonProperty("plz")
	public String plz;
	
	@JsonProperty("strasse")
	public String strasse;
	
	public String getKontakt() {
		return this.kontakt;
	}
	
	public KoordinatenDTO getKoordinaten() {
		return this.koordinaten;
	}
	
	public String getLand() {
		return this.land;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getOrt() {
		return this.ort;
	}
	
	public String getPlz() {
		return this.plz;
	}
	
	public String getStrasse() {
		return this.strasse;
	}
	
	public void setKontakt(final String kontakt) {
		this.kontakt = kontakt;
	}
	
	public void setKoordinaten(final KoordinatenDTO koordinaten) {
		this.koordinaten = koordinaten;
	}
	
	public void setLand(final String land) {
		this.land = land;
	}
	
	public void setName(final String name) {
		this.name = name;
	}
	
	public void setOrt(final String ort) {
		this.ort = ort;
	}
	
	public void setPlz(final String plz) {
		this.plz = plz;
	}
	
	public void setStrasse(final String strasse) {
		this.strasse = strasse;
	}
}
