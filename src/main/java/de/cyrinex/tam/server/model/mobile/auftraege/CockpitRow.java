package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.order.list.OrderStatus;

/**
 * Eine Zeile in der Cockpit-Statistik
 */
public class CockpitRow {
	/**
	 * Die Nummer des Projektes, in dem sich die Aufträge befinden
	 */
	@JsonProperty(value = "projektId")
	public Long projektId;
	
	/**
	 * Der Status, für den die Infos gelten sollen
	 */
	@JsonProperty(value = "status")
	public OrderStatus status;
	
	/**
	 * Der Status als String
	 */
	@JsonProperty(value = "statusPlaintext")
	public String statusPlaintext;
	
	/**
	 * Die Anzahl an Aufträgen, die noch im Service-Level-Agreement sind
	 */
	@JsonProperty(value = "auftraegeImSla")
	public Long auftraegeImSLA = 0L;
	
	/**
	 * Die Anzahl an Aufträgen, deren SLA bald überschritten wird
	 */
	@JsonProperty(value = "auftraegeImSlaKritisch")
	public Long auftraegeSlaKritisch = 0L;
	
	/**
	 * Die Anzahl an Aufträgen, deren SLA überschritten wurde
	 */
	@JsonProperty(value = "auftraegeUeberSla")
	public Long auftraegeUeberSLA = 0L;
	
	/**
	 * Liefert die Anzahl an Aufträgen, die noch im Service-Level-Agreement sind
	 * 
	 * @return Anzahl an Aufträgen im SLA
	 */
	public Long getAuftraegeImSLA() {
		// Starts at 0, not null, so a row for a status with no orders still reports a count; a
		// setter can still put null back.
		return this.auftraegeImSLA;
	}
	
	/**
	 * Liefert die Anzahl an Aufträgen, deren SLA bald überschritten wird
	 * 
	 * @return Anzahl an Aufträgen mit kritischem SLA
	 */
	public Long getAuftraegeSlaKritisch() {
		// Like the other counters this starts at 0 and is only null if a setter passes null.
		return this.auftraegeSlaKritisch;
	}
	
	/**
	 * Liefert die Anzahl an Aufträgen, deren SLA überschritten wurde
	 * 
	 * @return Anzahl an verspäteten Aufträgen
	 */
	public Long getAuftraegeUeberSLA() {
		// The three counters are set independently; nothing here checks that they add up to any
		// total.
		return this.auftraegeUeberSLA;
	}
	
	/**
	 * Liefert die Nummer des Projektes, in dem die Aufträge sich befinden
	 * 
	 * @return Projektnummer
	 */
	public Long getProjektId() {
		return this.projektId;
	}
	
	/**
	 * Liefert den Status, für den die Informationen gelten
	 * 
	 * @return Status
	 */
	public OrderStatus getStatus() {
		return this.status;
	}
	
	/**
	 * Liefert den Status, für den die Informationen gelten
	 * 
	 * @return Status
	 * @deprecated Nutze stattdessen {@link CockpitRow#getStatus()}
	 */
	@JsonIgnore
	@Deprecated
	public OrderStatus getStatusObjekt() {
		// Both getters return the same field, and @JsonIgnore keeps this one out of the JSON so
		// the status is written only once, under "status".
		return this.getStatus();
	}
	
	/**
	 * Liefert den Status als String
	 * 
	 * @return Status als String
	 */
	public String getStatusPlaintext() {
		// Filled in separately from status, so the two can disagree if only one setter is called.
		return this.statusPlaintext;
	}
	
	/**
	 * Setzt die Anzahl an Aufträgen, die in SLA sind
	 * 
	 * @param auftraegeImSLA Anzahl an Aufträgen im SLA
	 */
	public void setAuftraegeImSLA(final Long auftraegeImSLA) {
		this.auftraegeImSLA = auftraegeImSLA;
	}
	
	/**
	 * Setzt die Anzahl an Aufträgen, deren SLA bald überschritten wird
	 * 
	 * @param auftraegeSlaKritisch Anzahl an Aufträgen mit kritischer SLA-Überschreitung
	 */
	public void setAuftraegeSlaKritisch(final Long auftraegeSlaKritisch) {
		this.auftraegeSlaKritisch = auftraegeSlaKritisch;
	}
	
	/**
	 * Setzt die Anzahl an Aufträgen, deren SLA überschritten wurde
	 * 
	 * @param auftraegeUeberSLA Anzahl an Aufträgen mit SLA-Überschreitung
	 */
	public void setAuftraegeUeberSLA(final Long auftraegeUeberSLA) {
		this.auftraegeUeberSLA = auftraegeUeberSLA;
	}
	
	/**
	 * Setzt die Projektnummer, in der die Aufträge sich befinden
	 * 
	 * @param projektId Projektnummer
	 */
	public void setProjektId(final Long projektId) {
		this.projektId = projektId;
	}
	
	/**
	 * Setzt den Status, für den die Informationen gelten
	 * 
	 * @param status Status
	 */
	public void setStatus(final OrderStatus status) {
		this.status = status;
	}
	
	/**
	 * Setzt den Status, für den die Informationen gelten, als String
	 * 
	 * @param statusPlaintext Status als String
	 */
	public void setStatusPlaintext(final String statusPlaintext) {
		this.statusPlaintext = statusPlaintext;
	}
}
