/*
 * User contact data mapped by Jackson: first and last name, e-mail, mobile number, a free contact
 * text and an organisation id. Every field is optional and stays null when absent, and the class
 * extends SerializedObject.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BenutzerDTO extends SerializedObject {

	@JsonProperty("email")
	public String email;

	@JsonProperty("kontaktDaten")
	public String kontaktDaten;

	/**
	 * Boxed Long, so a missing organisation id stays null rather than 0.
	 */
	@JsonProperty("organisationId")
	public Long organisationId;

	@JsonProperty("mobilfunk")
	public String mobilfunk;

	@JsonProperty("nachname")
	public String nachname;

	@JsonProperty("vorname")
	public String vorname;

	public String getEmail() {
		return email;
	}

	public String getKontaktDaten() {
		return kontaktDaten;
	}

	public String getMobilfunk() {
		return mobilfunk;
	}

	public String getNachname() {
		return nachname;
	}

	public Long getOrganisationId() {
		return organisationId;
	}

	public String getVorname() {
		return vorname;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setKontaktDaten(String kontaktDaten) {
		this.kontaktDaten = kontaktDaten;
	}

	public void setMobilfunk(String mobilfunk) {
		this.mobilfunk = mobilfunk;
	}

	public void setNachname(String nachname) {
		this.nachname = nachname;
	}

	public void setOrganisationId(Long organisationId) {
		this.organisationId = organisationId;
	}

	public void setVorname(String vorname) {
		this.vorname = vorname;
	}

}
