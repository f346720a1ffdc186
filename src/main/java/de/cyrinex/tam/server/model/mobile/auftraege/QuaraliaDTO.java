/*
 * Carries an order record between server and mobile client as JSON. Each public field is bound by
 * @JsonProperty to a fixed key. The getters and setters only read or assign those same fields,
 * with no checks, copies or derived values. The first group holds the record's own data:
 * references, status and its text, texts, dates, price and possible status transitions. The second
 * group holds linked records, some both as a nested object and as a bare id. No method ties one
 * field to another, so keeping them consistent is up to the caller.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;
import java.util.List;

import app.order.list.OrderStatus;

public class QuaraliaDTO extends SerializedObject{

	/* Kerneigenschaften */

	@JsonProperty("referenz")
	public String referenz;
	
	/**
	 * Boxed Long, so an absent id stays null rather than 0; the same holds for benutzerId,
	 * dienstleistungId and the Double preis.
	 */
	@JsonProperty("auftragId")
	public Long auftragId;

	@JsonProperty("status")								//Teilauftragsstatus
	public OrderStatus status;

	@JsonProperty("statusPlaintext")					//Statustext
	public String statusPlaintext;
	
	/**
	 * The JSON key is auftragsText while the field and its accessors spell auftragstext; the
	 * annotation decides the wire name, so renaming the field does not change the key.
	 */
	@JsonProperty("auftragsText")
	public String auftragstext;
	
	@JsonProperty("quaraLiaNr")
	public String quaraLiaNr;
	
	@JsonProperty("zeichenAgent")
	public String zeichenAgent;
	
	/**
	 * Separate from sla further down: both are ServiceLevelAgreementDTO under different keys, and
	 * nothing here copies one into the other.
	 */
	@JsonProperty("slaAgent")
	public ServiceLevelAgreementDTO slaAgent;
	
	@JsonProperty("vertragsNr")
	public String vertragsNr;

	@JsonProperty("termin")
	public Date termin;
	
	@JsonProperty("terminArt")
	public String terminArt;

	@JsonProperty("zusatzInfo")
	public String zusatzInfo;
	
	@JsonProperty("referenz2")
	public String referenz2;

	/**
	 * Unlike every other key in this class this one uses an underscore, so clients must send and
	 * read moegliche_uebergaenge exactly.
	 */
	@JsonProperty("moegliche_uebergaenge")				//Informationen über mögliche Statusübergänge
	public List<TransitionDTO> moeglicheUebergaenge;

	@JsonProperty("letzterStatuswechselAm")
	public Date letzterStatuswechselAm;
	
	@JsonProperty("preis")
	public Double preis;

	/* Zugeordnete Datensätze */
	
	@JsonProperty("sla")
	public ServiceLevelAgreementDTO sla;
	
	@JsonProperty("benutzerId")
	public Long benutzerId;
	
	/**
	 * The nested object and dienstleistungId below are set independently; setting one leaves the
	 * other untouched, so the two can disagree.
	 */
	@JsonProperty("dienstleistung")
	public DienstleistungDTO dienstleistung;
	
	@JsonProperty("dienstleistungId")
	public Long dienstleistungId;
	
	@JsonProperty("standort")
	public StandortDTO standort;
	
	@JsonProperty("system")
	public SystemDTO system;

	/**
	 * Nested display data whose equals and hashCode look only at its kuerzel field.
	 */
	@JsonProperty("visualisierung")
	public TeilauftragsVisualisierung visualisierung;

	
	
	/* Ab hier nur noch Getters und Setters. */
	
	public Long getAuftragId() {
		return this.auftragId;
	}

	public String getAuftragstext() {
		return this.auftragstext;
	}
	
	public Long getBenutzerId() {
		return this.benutzerId;
	}
	
	public DienstleistungDTO getDienstleistung() {
		return this.dienstleistung;
	}
	
	public Long getDienstleistungId() {
		return this.dienstleistungId;
	}
	
	public Date getLetzterStatuswechselAm() {
		return this.letzterStatuswechselAm;
	}
	
	public List<TransitionDTO> getMoeglicheUebergaenge() {
		return this.moeglicheUebergaenge;
	}
	
	public Double getPreis() {
		return this.preis;
	}
	
	public String getReferenz() {
		return this.referenz;
	}

	public String getReferenz2() {
		return this.referenz2;
	}
	
	public ServiceLevelAgreementDTO getSla() {
		return this.sla;
	}

	public ServiceLevelAgreementDTO getSlaAgent() {
		return this.slaAgent;
	}
	
	public StandortDTO getStandort() {
		return this.standort;
	}

	public OrderStatus getStatus() {
		return this.status;
	}

	/**
	 * Deprecated method, use getStatus instead
	 */
	@JsonIgnore
	@Deprecated
	public OrderStatus getStatusObjekt() {
		// Delegates to getStatus rather than reading the field, so both always return the same
		// value; the @JsonIgnore above keeps Jackson from writing a second statusObjekt key.
		return this.getStatus();
	}
	
	public String getStatusPlaintext() {
		return this.statusPlaintext;
	}
	
	public SystemDTO getSystem() {
		return this.system;
	}

	public String getQuaraLiaNr() {
		return this.quaraLiaNr;
	}

	public Date getTermin() {
		return this.termin;
	}

	public String getTerminArt() {
		return this.terminArt;
	}
	
	public String getVertragsNr() {
		return this.vertragsNr;
	}
	
	public TeilauftragsVisualisierung getVisualisierung() {
		return this.visualisierung;
	}
	public String getZeichenAgent() {
		return this.zeichenAgent;
	}
	
	public String getZusatzInfo() {
		return this.zusatzInfo;
	}

	public void setAuftragId(final Long auftragId) {
		this.auftragId = auftragId;
	}
	
	public void setAuftragstext(final String auftragstext) {
		this.auftragstext = auftragstext;
	}

	public void setBenutzerId(final Long benutzerId) {
		this.benutzerId = benutzerId;
	}

	public void setDienstleistung(final DienstleistungDTO dienstleistung) {
		this.dienstleistung = dienstleistung;
	}

	public void setDienstleistungId(final Long dienstleistungId) {
		this.dienstleistungId = dienstleistungId;
	}

	public void setLetzterStatuswechselAm(final Date letzterStatuswechselAm) {
		this.letzterStatuswechselAm = letzterStatuswechselAm;
	}

	public void setMoeglicheUebergaenge(final List<TransitionDTO> moeglicheUebergaenge) {
		// Stores the caller's list itself, not a copy, so later changes to that list show up in
		// this object and in its JSON.
		this.moeglicheUebergaenge = moeglicheUebergaenge;
	}

	public void setPreis(final Double preis) {
		this.preis = preis;
	}
	
	public void setReferenz(final String referenz) {
		this.referenz = referenz;
	}
	
	public void setReferenz2(final String referenz2) {
		this.referenz2 = referenz2;
	}

	public void setSla(final ServiceLevelAgreementDTO sla) {
		this.sla = sla;
	}
	
	public void setSlaAgent(final ServiceLevelAgreementDTO slaAgent) {
		this.slaAgent = slaAgent;
	}
	public void setStandort(final StandortDTO standort) {
		this.standort = standort;
	}

	public void setStatus(final OrderStatus status) {
		this.status = status;
	}

	public void setStatusPlaintext(final String statusPlaintext) {
		this.statusPlaintext = statusPlaintext;
	}

	public void setSystem(final SystemDTO system) {
		this.system = system;
	}
	
	public void setQuaraLiaNr(final String quaraLiaNr) {
		this.quaraLiaNr = quaraLiaNr;
	}

	public void setTermin(final Date termin) {
		this.termin = termin;
	}

	public void setTerminArt(final String terminArt) {
		this.terminArt = terminArt;
	}
	
	public void setVertragsNr(final String vertragsNr) {
		this.vertragsNr = vertragsNr;
	}
	
	public void setVisualisierung(final TeilauftragsVisualisierung visualisierung) {
		this.visualisierung = visualisierung;
	}

	public void setZeichenAgent(final String zeichenAgent) {
		this.zeichenAgent = zeichenAgent;
	}

	public void setZusatzInfo(final String zusatzInfo) {
		this.zusatzInfo = zusatzInfo;
	}


}
