/*
 * Groups cockpit rows under a participation type. The type is stored as a plain string for JSON
 * and can be converted to and from OrderRole.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import app.roles.OrderRole;

public class CockpitGroup {

	@JsonProperty("teilnahmeTyp")
	public String teilnahmeTyp;

	@JsonProperty("zahlen")
	public List<CockpitRow> zahlen;

	public String getTeilnahmeTyp() {
		return teilnahmeTyp;
	}

	/** Liefert null, wenn der Teilnahmetyp fehlt oder unbekannt ist */
	@JsonIgnore
	public OrderRole getTeilnahmeTypObjekt() {
		// Returns null for a missing value and, through the catch, for any name without a matching
		// OrderRole constant, such as a different spelling.
		if (teilnahmeTyp == null) return null;
		try {
			return OrderRole.valueOf(teilnahmeTyp);
		} catch (Exception e) {
			return null;
		}
	}

	public List<CockpitRow> getZahlen() {
		return zahlen;
	}

	public void setTeilnahmeTyp(String teilnahmeTyp) {
		this.teilnahmeTyp = teilnahmeTyp;

	}

	public void setZahlen(List<CockpitRow> zahlen) {
		this.zahlen = zahlen;
	}

	/**
	 * JsonIgnore stops Jackson from using this overload as the property setter. It stores the
	 * constant name, which getTeilnahmeTypObjekt converts back.
	 */
	@JsonIgnore
	public void setTeilnahmeTyp(OrderRole teilnahmeTyp) {
		if (teilnahmeTyp == null) {
			this.teilnahmeTyp = null;
		} else {
			this.teilnahmeTyp = teilnahmeTyp.name();
		}
	}

}
