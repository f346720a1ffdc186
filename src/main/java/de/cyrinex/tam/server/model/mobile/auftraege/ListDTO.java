/*
 * Request from a signed-in client for an order list, holding the list type, a text filter, a
 * radius and coordinates. Every value is an object type and stays null when the client omits it.
 * The class only stores the values and applies none of them.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.SignedInDTO;

import app.order.list.OrderListType;

public class ListDTO extends SignedInDTO {
	/**
	 * Die zuletzt bekannten Koordinaten des Geräts
	 */
	@JsonProperty("koordinaten")
	public KoordinatenDTO aktuelleKoordinaten;
	
	@JsonProperty("listenTyp")
	public OrderListType listenTyp;
	
	@JsonProperty("textFilter")
	public String textFilter;
	
	/**
	 * Boxed, so a missing radius is null rather than 0.
	 */
	@JsonProperty("umkreis")
	public Integer umkreis;
	
	/**
	 * Liefert die zuletzt bekannten Koordinaten des Geräts
	 * 
	 * @return Koordinaten
	 */
	public KoordinatenDTO getAktuelleKoordinaten() {
		return this.aktuelleKoordinaten;
	}
	
	public OrderListType getListenTyp() {
		return this.listenTyp;
	}
	
	/**
	 * @deprecated Nutze stattdessen {@link #getListenTyp()}
	 */
	@Deprecated
	@JsonIgnore
	public OrderListType getListenTypObj() {
		// Legacy alias of getListenTyp; @JsonIgnore prevents a second listenTypObj key in the
		// JSON.
		return this.getListenTyp();
	}
	
	public String getTextFilter() {
		return this.textFilter;
	}
	
	public Integer getUmkreis() {
		return this.umkreis;
	}
	
	public void setAktuelleKoordinaten(final KoordinatenDTO aktuelleKoordinaten) {
		this.aktuelleKoordinaten = aktuelleKoordinaten;
	}
	
	public void setListenTyp(final OrderListType listenTyp) {
		this.listenTyp = listenTyp;
	}
	
	public void setTextFilter(final String textFilter) {
		this.textFilter = textFilter;
	}
	
	public void setUmkreis(final Integer umkreis) {
		this.umkreis = umkreis;
	}
}
