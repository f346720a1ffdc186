/*
 * AuftragWeitergebenDTO with an extra anbieteDauer, sent as the "anbieteDauer" property.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AuftragAnTeamAnbietenDTO extends AuftragWeitergebenDTO {
	
	/**
	 * Boxed Integer, so an absent property stays null, not zero.
	 */
	@JsonProperty("anbieteDauer")
	public Integer anbieteDauer;
	
	public Integer getAnbieteDauer() {
		return anbieteDauer;
	}
	
	public void setAnbieteDauer(final Integer anbieteDauer) {
		this.anbieteDauer = anbieteDauer;
	}
	
}
