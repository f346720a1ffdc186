/*
 * A problem choice with display text and a flag saying whether a remark is required. The flag is a
 * primitive boolean, so it reads false when the JSON omits it.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ProblemDTO extends SerializedObject {
	@JsonProperty("bemerkungErforderlich")
	public boolean bemerkungErforderlich;
	
	@JsonProperty("text")
	public String text;
	
	public String getText() {
		return this.text;
	}
	
	public boolean isBemerkungErforderlich() {
		return this.bemerkungErforderlich;
	}
	
	public void setBemerkungErforderlich(final boolean bemerkungErforderlich) {
		this.bemerkungErforderlich = bemerkungErforderlich;
	}
	
	public void setText(final String text) {
		this.text = text;
	}
}
