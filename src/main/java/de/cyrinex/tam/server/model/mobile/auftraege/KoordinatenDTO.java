package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Objekt mit Koordinatenangaben
 */
public class KoordinatenDTO {
	/**
	 * Breitengradangabe
	 */
	@JsonProperty("gps_breitengrad")
	public Double gpsBreitengrad;
	
	/**
	 * Längengradangabe
	 */
	@JsonProperty("gps_laengengrad")
	public Double gpsLaengengrad;
	
	/**
	 * Erzeugt ein neues, leeres KoordinatenDTO-Objekt
	 */
	public KoordinatenDTO() {
		// Both coordinates stay null, which is the no-position state; Jackson needs this
		// constructor to deserialise.
		this(null, null);
	}
	
	/**
	 * Liefert den Breitengrad der Koordinate
	 * 
	 * @return Breitengrad
	 */
	public Double getGpsBreitengrad() {
		return this.gpsBreitengrad;
	}
	
	/**
	 * Liefert den Längengrad der Koordinate
	 * 
	 * @return Längengrad
	 */
	public Double getGpsLaengengrad() {
		return this.gpsLaengengrad;
	}
	
	/**
	 * Setzt den Breitengrad der Koordinate
	 * 
	 * @param gpsBreitengrad Breitengrad
	 */
	public void setGpsBreitengrad(final Double gpsBreitengrad) {
		this.gpsBreitengrad = gpsBreitengrad;
	}
	
	/**
	 * Setzt den Längengrad der Koordinate
	 * 
	 * @param gpsLaengengrad Längengrad
	 */
	public void setGpsLaengengrad(final Double gpsLaengengrad) {
		this.gpsLaengengrad = gpsLaengengrad;
	}
	
	/**
	 * Erzeugt ein neues KoordinatenDTO
	 * 
	 * @param gpsBreitengrad Breitengrad
	 * @param gpsLaengengrad Längengrad
	 */
	public KoordinatenDTO(final Double gpsBreitengrad, final Double gpsLaengengrad) {
		// No range check: values outside -90..90 or -180..180 are accepted as given.
		this.gpsBreitengrad = gpsBreitengrad;
		this.gpsLaengengrad = gpsLaengengrad;
	}
}
