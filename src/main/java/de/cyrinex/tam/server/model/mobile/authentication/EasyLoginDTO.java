/*
 * Request with a login code and an optional Firebase token on top of BasicDTO's fields.
 */
package de.cyrinex.tam.server.model.mobile.authentication;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.BasicDTO;

public class EasyLoginDTO extends BasicDTO {
	
	/**
	 * Für Firebase-Token
	 */
	@JsonProperty("firebaseToken")
	public String firebaseToken;
	
	@JsonProperty("loginCode")
	public String loginCode;
	
	/**
	 * The no-argument constructor lets Jackson create the object before filling its fields from
	 * JSON.
	 */
	public EasyLoginDTO() {
		super();
	}

	/**
	 * Sets only loginCode; firebaseToken stays null until set.
	 */
	public EasyLoginDTO(final String loginCode) {
		this.loginCode = loginCode;
	}

	public String getFirebaseToken() {
		return this.firebaseToken;
	}
	
	public String getLoginCode() {
		return this.loginCode;
	}
	
	public void setFirebaseToken(final String firebaseToken) {
		this.firebaseToken = firebaseToken;
	}

	public void setLoginCode(final String loginCode) {
		this.loginCode = loginCode;
	}
	
	
	

}
