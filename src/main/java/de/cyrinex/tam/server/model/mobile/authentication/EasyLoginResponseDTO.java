/*
 * Extends the login response with a login code and a password string sent under the key
 * xmppPassword.
 */
package de.cyrinex.tam.server.model.mobile.authentication;

import com.fasterxml.jackson.annotation.JsonProperty;

public class EasyLoginResponseDTO extends LoginResponseDTO {

	@JsonProperty("loginCode")
	public String loginCode;
	
	/**
	 * The field is named xmppPasswordSuffix but its JSON key is xmppPassword.
	 */
	@JsonProperty("xmppPassword")
	public String xmppPasswordSuffix;

	
	
	public EasyLoginResponseDTO() {
		super();
	}

	/**
	 * Sets only loginCode; xmppPasswordSuffix and the LoginResponseDTO fields stay null.
	 */
	public EasyLoginResponseDTO(final String loginCode) {
		this.loginCode = loginCode;
	}

	
	
	public String getLoginCode() {
		return this.loginCode;
	}
	
	public String getXmppPasswordSuffix() {
		return this.xmppPasswordSuffix;
	}
	
	
	
	public void setLoginCode(final String loginCode) {
		this.loginCode = loginCode;
	}
	
	public void setXmppPasswordSuffix(final String xmppPasswordSuffix) {
		this.xmppPasswordSuffix = xmppPasswordSuffix;
	}
}
