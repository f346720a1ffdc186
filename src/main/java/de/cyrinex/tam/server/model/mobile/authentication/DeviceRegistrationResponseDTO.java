/*
 * Adds a numeric client id and a uuid string to the inherited response fields, each exposed under
 * a JSON key of the same name.
 */
package de.cyrinex.tam.server.model.mobile.authentication;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

public class DeviceRegistrationResponseDTO extends BasicResponseDTO {
	
	@JsonProperty("clientId")
	public Long clientId;

	/**
	 * Kept as a plain String; the setter accepts any value, including null or text that is not
	 * UUID-shaped.
	 */
	@JsonProperty("uuid")
	public String uuid;
	
	public Long getClientId() {
		return this.clientId;
	}
	
	public String getUuid() {
		return this.uuid;
	}
	
	public void setClientId(final Long clientId) {
		this.clientId = clientId;
	}
	
	public void setUuid(final String uuid) {
		this.uuid = uuid;
	}

}
