/*
 * Response carrying a token, benutzerId, vorname, nachname and a foto as a nested DokumentDTO, on
 * top of BasicResponseDTO's fields; EasyLoginResponseDTO builds on it.
 */
package de.cyrinex.tam.server.model.mobile.authentication;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;

public class LoginResponseDTO extends BasicResponseDTO {

	@JsonProperty("token")
	public String token;
	
	/**
	 * Boxed Long, so an unset id stays null instead of 0.
	 */
	@JsonProperty("benutzerId")
	public Long benutzerId;

	@JsonProperty("vorname")
	public String vorname;
	
	@JsonProperty("nachname")
	public String nachname;
	
	/**
	 * Nested object, written as a JSON object under foto rather than as a flat value.
	 */
	@JsonProperty("foto")
	public DokumentDTO foto;


	public Long getBenutzerId() {
		return this.benutzerId;
	}

	public DokumentDTO getFoto() {
		return this.foto;
	}
	
	public String getNachname() {
		return this.nachname;
	}
	
	public String getToken() {
		return this.token;
	}
	
	public String getVorname() {
		return this.vorname;
	}

	public void setBenutzerId(final Long benutzerId) {
		this.benutzerId = benutzerId;
	}
	
	public void setFoto(final DokumentDTO foto) {
		this.foto = foto;
	}
	
	public void setNachname(final String nachname) {
		this.nachname = nachname;
	}
	
	public void setToken(final String token) {
		this.token = token;
	}
	
	public void setVorname(final String vorname) {
		this.vorname = vorname;
	}
	
}
