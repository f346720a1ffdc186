/*
 * Holds three display strings, beschreibung, farbcode and kuerzel, for JSON exchange, and defines
 * equality and hashing on kuerzel alone.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

public class TeilauftragsVisualisierung {

	@JsonProperty("beschreibung")
	public String beschreibung;
	
	/**
	 * The key is farbCode with a capital C while the field is farbcode.
	 */
	@JsonProperty("farbCode")
	public String farbcode;
	
	@JsonProperty("kuerzel")
	public String kuerzel;

	
	
	public TeilauftragsVisualisierung() {
		
		super();
	
	}
	

	
	/* Get und Set */
	
	public String getBeschreibung() {
		return this.beschreibung;
	}

	public String getFarbcode() {
		return this.farbcode;
	}

	public String getKuerzel() {
		return this.kuerzel;
	}

	public void setBeschreibung(final String beschreibung) {
		this.beschreibung = beschreibung;
	}

	public void setFarbcode(final String farbcode) {
		this.farbcode = farbcode;
	}

	public void setKuerzel(final String kuerzel) {
		this.kuerzel = kuerzel;
	}
	

	
	/* Vergleichbarkeit */
	
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) { return true; }
		if (obj == null) { return false; }
		// Requires the exact same class, so a subclass instance is never equal to this one even
		// with the same kuerzel.
		if (TeilauftragsVisualisierung.class != obj.getClass()) { return false; }
		
		final TeilauftragsVisualisierung other = (TeilauftragsVisualisierung) obj;
		
		// Only kuerzel is compared: two objects with kuerzel "A" but different beschreibung or
		// farbcode count as equal, and two null kuerzel values also match.
		if (this.kuerzel == null) {
			if (other.kuerzel != null) { return false; }
		} else if (!this.kuerzel.equals(other.kuerzel)) { return false; }
		
		return true;
	}



	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses only kuerzel, matching equals; a null kuerzel gives 31 * 1 + 0 = 31.
		result = prime * result + ((this.kuerzel == null) ? 0 : this.kuerzel.hashCode());
		return result;
	}
	
}
