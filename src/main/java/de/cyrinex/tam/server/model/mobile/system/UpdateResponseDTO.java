/*
 * Response reporting a release channel, a version string, a hash and an end-of-life date on top of
 * BasicResponseDTO. Each is bound to the JSON property of the same name through plain getters and
 * setters.
 */
package de.cyrinex.tam.server.model.mobile.system;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

import java.util.Date;

public class UpdateResponseDTO extends BasicResponseDTO {

	@JsonProperty("channel")
	public String channel;

	@JsonProperty("endOfLife")
	public Date endOfLife;

	/**
	 * Stored exactly as given; nothing here computes or checks it.
	 */
	@JsonProperty("hash")
	public String hash;

	@JsonProperty("version")
	public String version;

	public String getChannel() {
		return channel;
	}

	public Date getEndOfLife() {
		return endOfLife;
	}

	public String getHash() {
		return hash;
	}

	public String getVersion() {
		return version;
	}

	public void setChannel(final String channel) {
		this.channel = channel;
	}

	public void setEndOfLife(final Date endOfLife) {
		this.endOfLife = endOfLife;
	}

	public void setHash(final String hash) {
		this.hash = hash;
	}

	public void setVersion(final String version) {
		this.version = version;
	}

}
