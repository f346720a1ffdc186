/*
 * Request carrying firebaseToken, benutzername and passwort, each under a JSON key equal to its
 * field name, besides BasicDTO's fields.
 */
package de.cyrinex.tam.server.model.mobile.authentication;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.BasicDTO;

public class LoginDTO extends BasicDTO {
	
	@JsonProperty("firebaseToken")
	public String firebaseToken;

	@JsonProperty("benutzername")
	public String benutzername;
	
	/**
	 * Setters assign without any check, so null or empty values reach whatever reads this object
	 * unchanged.
	 */
	@JsonProperty("passwort")
	public String passwort;

	
	
	public String getFirebaseToken() {
		return this.firebaseToken;
	}
	
	public String getBenutzername() {
		return this.benutzername;
	}
	
	public String getPasswort() {
		return this.passwort;
	}

	public void setFirebaseToken(final String firebaseToken) {
		this.firebaseToken = firebaseToken;
	}

	public void setBenutzername(final String benutzername) {
		this.benutzername = benutzername;
	}
	
	public void setPasswort(final String passwort) {
		this.passwort = passwort;
	}

}
