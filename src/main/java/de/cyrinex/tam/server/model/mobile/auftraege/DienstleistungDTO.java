/*
 * Carries the descriptive data of a service between server and mobile client: an order
 * description, a name, the owning project number and two telephone numbers as plain strings.
 * Jackson reads and writes each field under the key named in its annotation. The getters and
 * setters only copy the field, so no value is checked, trimmed or defaulted, and every field stays
 * null until it is set.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DienstleistungDTO extends SerializedObject {
	@JsonProperty("auftragsBeschreibung")
	public String auftragsBeschreibung;
	
	@JsonProperty("name")
	public String name;
	
	@JsonProperty("projektId")
	public Long projektId;
	
	@JsonProperty("telefonAnsprechpartner")
	public String telefonAnsprechpartner;
	
	@JsonProperty("telefonDispo")
	public String telefonDispo;
	
	public String getAuftragsBeschreibung() {
		return this.auftragsBeschreibung;
	}
	
	public String getName() {
		return this.name;
	}
	
	public Long getProjektId() {
		return this.projektId;
	}
	
	public String getTelefonAnsprechpartner() {
		return this.telefonAnsprechpartner;
	}
	
	public String getTelefonDispo() {
		return this.telefonDispo;
	}
	
	public void setAuftragsBeschreibung(final String auftragsBeschreibung) {
		this.auftragsBeschreibung = auftragsBeschreibung;
	}
	
	public void setName(final String name) {
		this.name = name;
	}
	
	public void setProjektId(final Long projektId) {
		this.projektId = projektId;
	}
	
	public void setTelefonAnsprechpartner(final String telefonAnsprechpartner) {
		this.telefonAnsprechpartner = telefonAnsprechpartner;
	}
	
	public void setTelefonDispo(final String telefonDispo) {
		this.telefonDispo = telefonDispo;
	}
}
