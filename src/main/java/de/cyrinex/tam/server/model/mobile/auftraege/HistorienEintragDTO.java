/*
 * Records one history entry: the user who made the change, a time, a remark, a status and a
 * transition, each of the last two with a plain-text form, and an assigned user. Status and
 * transition travel twice, as enum values and as separate strings. Nothing in the class keeps a
 * string in step with its enum, so whoever fills the entry must set both.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import app.order.list.OrderStatus;
import app.order.list.OrderEvent;

public class HistorienEintragDTO extends SerializedObject {
	@JsonProperty("aenderungDurch")
	public BenutzerDTO aenderungDurch;
	
	@JsonProperty("bemerkung")
	public String bemerkung;
	
	@JsonProperty("status")
	public OrderStatus status;
	
	@JsonProperty("statusPlaintext")
	public String statusPlaintext;
	
	@JsonProperty("uebergang")
	public OrderEvent uebergang;
	
	@JsonProperty("uebergangPlaintext")
	public String uebergangPlaintext;
	
	/**
	 * Stored by reference; the setter does not copy the Date, so later changes to the caller's
	 * instance show up here.
	 */
	@JsonProperty("uhrzeit")
	public Date uhrzeit;
	
	@JsonProperty("zugewiesenemBenutzer")
	public BenutzerDTO zugewiesenemBenutzer;
	
	public BenutzerDTO getAenderungDurch() {
		return this.aenderungDurch;
	}
	
	public String getBemerkung() {
		return this.bemerkung;
	}
	
	public OrderStatus getStatus() {
		return this.status;
	}
	
	/**
	 * @deprecated Nutze stattdessen {@link HistorienEintragDTO#getStatus()}
	 */
	@Deprecated
	@JsonIgnore
	public OrderStatus getStatusObjekt() {
		// Kept as an alias of getStatus; @JsonIgnore stops Jackson from emitting an extra
		// statusObjekt key next to status.
		return this.getStatus();
	}
	
	public String getStatusPlaintext() {
		return this.statusPlaintext;
	}
	
	public OrderEvent getUebergang() {
		return this.uebergang;
	}
	
	/**
	 * @deprecated Nutze stattdessen {@link HistorienEintragDTO#getUebergang()}
	 */
	@Deprecated
	@JsonIgnore
	public OrderEvent getUebergangObjekt() {
		// Same alias pattern for the transition; without @JsonIgnore the JSON would gain an
		// uebergangObjekt key.
		return this.getUebergang();
	}
	
	public String getUebergangPlaintext() {
		return this.uebergangPlaintext;
	}
	
	public Date getUhrzeit() {
		return this.uhrzeit;
	}
	
	public BenutzerDTO getZugewiesenemBenutzer() {
		return this.zugewiesenemBenutzer;
	}
	
	public void setAenderungDurch(final BenutzerDTO aenderungDurch) {
		this.aenderungDurch = aenderungDurch;
	}
	
	public void setBemerkung(final String bemerkung) {
		this.bemerkung = bemerkung;
	}
	
	public void setStatus(final OrderStatus status) {
		this.status = status;
	}
	
	public void setStatusPlaintext(final String statusPlaintext) {
		this.statusPlaintext = statusPlaintext;
	}
	
	public void setUebergang(final OrderEvent uebergang) {
		this.uebergang = uebergang;
	}
	
	public void setUebergangPlaintext(final String uebergangPlaintext) {
		this.uebergangPlaintext = uebergangPlaintext;
	}
	
	public void setUhrzeit(final Date uhrzeit) {
		this.uhrzeit = uhrzeit;
	}
	
	public void setZugewiesenemBenutzer(final BenutzerDTO zugewiesenemBenutzer) {
		this.zugewiesenemBenutzer = zugewiesenemBenutzer;
	}
}
