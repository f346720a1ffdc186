/*
 * Extra service shown as a checkbox, under the "checkbox" tag.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

public class CheckboxZusatzdienstleistungDTO extends AbstractZusatzdienstleistungDTO {

	/**
	 * Primitive, so a missing value reads as false.
	 */
	@JsonProperty("vorausgewaehlt")
	public boolean vorausgewaehlt;

	public boolean isVorausgewaehlt() {
		return vorausgewaehlt;
	}

	public void setVorausgewaehlt(boolean vorausgewaehlt) {
		this.vorausgewaehlt = vorausgewaehlt;
	}

}
