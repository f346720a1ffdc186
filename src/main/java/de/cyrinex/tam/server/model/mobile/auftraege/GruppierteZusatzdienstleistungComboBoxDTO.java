package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Eine ComboBox mit mehreren gruppierten Zusatzdienstleistungen
 */
public class GruppierteZusatzdienstleistungComboBoxDTO extends AbstractZusatzdienstleistungDTO {
	/**
	 * Die Auswahl an Zusatzdienstleistungen
	 */
	@JsonProperty("auswahl")
	public List<SimpleZusatzdienstleistungDTO> auswahl;
	
	/**
	 * Die Zusatzdienstleistung, die vorausgewählt ist
	 */
	@JsonProperty("vorausgewaehltId")
	public Long vorausgewaehltId;
	
	/**
	 * Liefert die Auswahl an Zusatzdienstleistungen
	 * 
	 * @return Auswahl an Zusatzdienstleistungen
	 */
	public List<SimpleZusatzdienstleistungDTO> getAuswahl() {
		// Can be null or empty; nothing here enforces that the list holds an entry with
		// vorausgewaehltId.
		return this.auswahl;
	}
	
	/**
	 * Liefert den Identifikator der vorausgewählten Zusatzdienstleistung
	 * 
	 * @return Identifikator der vorausgewählten Zusatzdienstleistung
	 */
	public Long getVorausgewaehltId() {
		// Null means no preselection; the value is an id, not an index into auswahl.
		return this.vorausgewaehltId;
	}
	
	/**
	 * Setzt die Auswahl an Zusatzdienstleistungen
	 * 
	 * @param auswahl Auswahl an Zusatzdienstleistungen
	 */
	public void setAuswahl(final List<SimpleZusatzdienstleistungDTO> auswahl) {
		this.auswahl = auswahl;
	}
	
	/**
	 * Setzt den Identifikator der vorausgewählten Zusatzdienstleistung
	 * 
	 * @param vorausgewaehltId Identifikator der vorausgewählten Zusatzdienstleistung
	 */
	public void setVorausgewaehltId(final Long vorausgewaehltId) {
		this.vorausgewaehltId = vorausgewaehltId;
	}
}
