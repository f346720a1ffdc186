/*
 * Request body for a signed-in device: the BasicDTO fields plus a session token under the JSON key
 * token, which stays null until set.
 */
package de.cyrinex.tam.server.model.mobile;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Basis jeder Anfrage eines angemeldeten Geräts: zusätzlich zu den Basis-Feldern das Session-Token.
 *
 */
public class SignedInDTO extends BasicDTO {

	// ---- Member ---------------------------------------------------------

	/**
	 * Session-Token aus der Anmeldung; wird beim Schreiben vom SignedInDtoSerializer gesetzt.
	 */
	@JsonProperty("token")
	public String token;

	// ---- Get Methoden ---------------------------------------------------

	public String getToken() {
		return token;
	}

	// ---- Set Methoden ---------------------------------------------------

	public void setToken(String token) {
		this.token = token;
	}

}
