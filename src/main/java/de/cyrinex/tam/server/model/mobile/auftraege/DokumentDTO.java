/*
 * Describes one document for the mobile client: its file format, size, hash, category number,
 * title and a preview held as raw bytes. The fields are public and also reachable through plain
 * getters and setters that neither copy nor validate, so the preview array is shared by reference
 * with whoever set it or reads it.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DokumentDTO extends SerializedObject {
	@JsonProperty("dateiformat")
	public String dateiformat;
	
	/**
	 * Boxed, so an absent size stays null rather than becoming 0.
	 */
	@JsonProperty("dateigroesse")
	public Long dateigroesse;
	
	@JsonProperty("hash")
	public String hash;
	
	@JsonProperty("kategorieId")
	public Long kategorieId;
	
	@JsonProperty("preview")
	public byte[] preview;
	
	@JsonProperty("titel")
	public String titel;
	
	public String getDateiformat() {
		return this.dateiformat;
	}
	
	public Long getDateigroesse() {
		return this.dateigroesse;
	}
	
	public String getHash() {
		return this.hash;
	}
	
	public Long getKategorieId() {
		return this.kategorieId;
	}
	
	public byte[] getPreview() {
		return this.preview;
	}
	
	public String getTitel() {
		return this.titel;
	}
	
	public void setDateiformat(final String dateiformat) {
		this.dateiformat = dateiformat;
	}
	
	public void setDateigroesse(final Long dateigroesse) {
		this.dateigroesse = dateigroesse;
	}
	
	public void setHash(final String hash) {
		this.hash = hash;
	}
	
	public void setKategorieId(final Long kategorieId) {
		this.kategorieId = kategorieId;
	}
	
	public void setPreview(final byte[] preview) {
		this.preview = preview;
	}
	
	public void setTitel(final String titel) {
		this.titel = titel;
	}
}
