package de.cyrinex.tam.server.model.mobile.push;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Push payload of type "auftragEntfernt" naming the removed Quaralia by id.
 */
public class VerschwundenerAuftragDTO extends PushableData {
	
	@JsonProperty("quaraliaId")
	public Long quaraliaId;
	
	public Long getQuaraliaId() {
		return quaraliaId;
	}
	
	public void setQuaraliaId(final Long quaraliaId) {
		this.quaraliaId = quaraliaId;
	}
	
}
