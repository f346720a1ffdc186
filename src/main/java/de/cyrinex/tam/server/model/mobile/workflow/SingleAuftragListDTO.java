package de.cyrinex.tam.server.model.mobile.workflow;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.SignedInDTO;

/**
 * Request naming exactly one Quaralia by a plain "quaraliaId" property.
 */
public class SingleAuftragListDTO extends SignedInDTO {

	@JsonProperty("quaraliaId")
	public Long quaraliaId;

	public Long getQuaraliaId() {
		return quaraliaId;
	}

	public void setQuaraliaId(final Long quaraliaId) {
		this.quaraliaId = quaraliaId;
	}

}
