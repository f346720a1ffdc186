/*
 * Holds one billed extra service as a Serializable JSON object: the link id, an integer value and
 * the extra-service id, each under its own JSON property.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

public class AbgerechneteZusatzdienstleistungDTO implements Serializable {

	/**
	 * Fixed serialization version, so Java serialization can still read instances written earlier
	 * as long as the fields stay compatible.
	 */
	public static final long serialVersionUID = 6751889253668936671L;

	/** Id der Zusatzdienstleistungsverknüpfung */
	@JsonProperty("verknuepfungId")
	public Long verknuepfungId;
	
	/**
	 * Boxed, so it is null rather than 0 when the JSON omits it.
	 */
	@JsonProperty("wert")
	public Integer wert;

	@JsonProperty("zusatzdienstleistungId")
	public Long zusatzdienstleistungId;

	public Long getVerknuepfungId() {
		return verknuepfungId;
	}

	public Integer getWert() {
		return wert;
	}

	public Long getZusatzdienstleistungId() {
		return zusatzdienstleistungId;
	}

	public void setVerknuepfungId(Long verknuepfungId) {
		this.verknuepfungId = verknuepfungId;
	}

	public void setWert(Integer wert) {
		this.wert = wert;
	}

	public void setZusatzdienstleistungId(Long zusatzdienstleistungId) {
		this.zusatzdienstleistungId = zusatzdienstleistungId;
	}
	
	

}
