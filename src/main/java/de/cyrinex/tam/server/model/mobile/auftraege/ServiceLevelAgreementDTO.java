/*
 * Carries the dates of a service level agreement (begin, half time and end) plus a text form of
 * the begin. The three-argument constructor sets only the dates and leaves beginnText null. The
 * no-argument constructor, which Jackson uses, delegates with all nulls. All dates are kept by
 * reference, not copied.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

public class ServiceLevelAgreementDTO {
	@JsonProperty("beginnText")
	public String beginnText;
	
	@JsonProperty("beginn")
	public Date beginn;
	
	@JsonProperty("halbzeit")
	public Date halbzeit;
	
	@JsonProperty("ende")
	public Date ende;
	
	public ServiceLevelAgreementDTO() {
		this(null, null, null);
	}
	
	public Date getBeginn() {
		return this.beginn;
	}
	
	public String getBeginnText() {
		return this.beginnText;
	}
	
	public Date getEnde() {
		return this.ende;
	}
	
	public Date getHalbzeit() {
		return this.halbzeit;
	}
	
	public void setBeginn(final Date beginn) {
		this.beginn = beginn;
	}
	
	public void setBeginnText(final String beginnText) {
		this.beginnText = beginnText;
	}
	
	public void setEnde(final Date ende) {
		this.ende = ende;
	}
	
	public void setHalbzeit(final Date halbzeit) {
		this.halbzeit = halbzeit;
	}
	
	public ServiceLevelAgreementDTO(final Date beginn, final Date halbzeit, final Date ende) {
		this.beginn = beginn;
		this.halbzeit = halbzeit;
		this.ende = ende;
	}
}
