/*
 * Number extra service with an optional maximum and default value, both boxed so that null means
 * absent. It is the parent of the text-box and combo-box variants and has no clazz tag of its own.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

public class AnzahlZusatzdienstleistungDTO extends AbstractZusatzdienstleistungDTO {

	@JsonProperty("maximalerWert")
	public Integer maximalerWert;

	@JsonProperty("standardWert")
	public Integer standardWert;

	public Integer getMaximalerWert() {
		return maximalerWert;
	}

	public Integer getStandardWert() {
		return standardWert;
	}

	public void setMaximalerWert(Integer maximalerWert) {
		this.maximalerWert = maximalerWert;
	}

	public void setStandardWert(Integer standardWert) {
		this.standardWert = standardWert;
	}
	
	

}
