/*
 * An organisation sent to the client as a name plus the list of its users. The list is stored and
 * returned as given and is never copied.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class OrganisationDTO extends SerializedObject {
	@JsonProperty("benutzer")
	public List<BenutzerDTO> benutzer;
	
	@JsonProperty("name")
	public String name;
	
	public List<BenutzerDTO> getBenutzer() {
		return this.benutzer;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setBenutzer(final List<BenutzerDTO> benutzer) {
		this.benutzer = benutzer;
	}
	
	public void setName(final String name) {
		this.name = name;
	}
}
