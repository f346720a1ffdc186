/*
 * Response holding an order list and a time stamp besides the inherited response fields. The time
 * stamp is read and written under the JSON key "timestamp", not under its field name.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

import java.util.Date;

public class ListResponseDTO extends BasicResponseDTO {
	@JsonProperty("result")
	public AuftragsListeDTO result;
	
	@JsonProperty("timestamp")
	public Date zeitstempel;
	
	public AuftragsListeDTO getResult() {
		return this.result;
	}
	
	public Date getZeitstempel() {
		return this.zeitstempel;
	}
	
	public void setResult(final AuftragsListeDTO result) {
		this.result = result;
	}
	
	public void setZeitstempel(final Date zeitstempel) {
		this.zeitstempel = zeitstempel;
	}
}
