/*
 * Names a system and its kind from SystemTypDTO; the accessors pass both fields through unchanged,
 * and either may be null.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

public class SystemDTO extends SerializedObject {
	@JsonProperty("name")
	public String name;
	
	@JsonProperty("typ")
	public SystemTypDTO typ;
	
	public String getName() {
		return this.name;
	}
	
	public SystemTypDTO getTyp() {
		return this.typ;
	}
	
	public void setName(final String name) {
		this.name = name;
	}
	
	public void setTyp(final SystemTypDTO typ) {
		this.typ = typ;
	}
}
