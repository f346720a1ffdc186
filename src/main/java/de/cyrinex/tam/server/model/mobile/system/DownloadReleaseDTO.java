/*
 * Request body with the BasicDTO fields and the wanted version as a string under the JSON key
 * version. It carries no session token, since it extends BasicDTO and not SignedInDTO.
 */
package de.cyrinex.tam.server.model.mobile.system;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.BasicDTO;

/**
 * Anfrage zum Download eines Releases der App in der angegebenen Version.
 */
public class DownloadReleaseDTO extends BasicDTO {

	@JsonProperty("version")
	public String version;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
