/*
 * Base of every response: a numeric code and a message, both mapped by Jackson. The code starts at
 * 0, so a response built with the no-argument constructor counts as successful until setCode
 * changes it.
 */
package de.cyrinex.tam.server.model.mobile;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Jede Antwort muss diese Basis-Felder besitzen.
 *
 */
public class BasicResponseDTO {

	/** Antwortcode; 0 = ok, siehe RpcCodes */
	@JsonProperty("code")
	public int code = 0;

	/** Antworttext */
	@JsonProperty("message")
	public String message;

	public BasicResponseDTO() {

	}

	public BasicResponseDTO(final int code, final String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * JsonIgnore keeps this derived flag out of the JSON. Any nonzero code yields false, for
	 * example 220.
	 */
	@JsonIgnore
	public boolean isSuccessfull() {
		return code == 0;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
