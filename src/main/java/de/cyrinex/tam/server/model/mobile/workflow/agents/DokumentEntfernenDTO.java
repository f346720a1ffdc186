/*
 * Request naming a dokumentId alongside the Quaralia ids inherited from SimpleAuftragsListDTO,
 * which stay unwrapped at the JSON top level next to "dokumentId".
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.workflow.SimpleAuftragsListDTO;

public class DokumentEntfernenDTO extends SimpleAuftragsListDTO {
	
	@JsonProperty("dokumentId")
	public Long dokumentId;
	
	public Long getDokumentId() {
		return dokumentId;
	}
	
	public void setDokumentId(final Long dokumentId) {
		this.dokumentId = dokumentId;
	}
	
}
