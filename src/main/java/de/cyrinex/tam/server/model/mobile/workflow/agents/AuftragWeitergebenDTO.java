/*
 * Request extending ExtendedAuftragsListDTO with a benutzerId, sent as "benutzerId";
 * AuftragAnTeamAnbietenDTO builds on it.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AuftragWeitergebenDTO extends ExtendedAuftragsListDTO {
	
	@JsonProperty("benutzerId")
	public Long benutzerId;
	
	public Long getBenutzerId() {
		return benutzerId;
	}
	
	public void setBenutzerId(final Long benutzerId) {
		this.benutzerId = benutzerId;
	}
	
}
