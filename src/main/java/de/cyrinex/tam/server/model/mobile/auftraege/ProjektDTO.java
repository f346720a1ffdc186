/*
 * Project holding only a name besides the inherited id; two projects are equal when their ids
 * match.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Projekt, zu dem eine Dienstleistung gehört.
 */
public class ProjektDTO extends SerializedObject {
	@JsonProperty("name")
	public String name;
	
	public String getName() {
		return this.name;
	}
	
	public void setName(final String name) {
		this.name = name;
	}
}
