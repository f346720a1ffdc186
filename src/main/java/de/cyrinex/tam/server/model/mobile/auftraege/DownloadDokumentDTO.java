package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.SignedInDTO;

/**
 * Request zum Download eines Dokumentes
 */
public class DownloadDokumentDTO extends SignedInDTO {
	/**
	 * Dokumentnummer des zu downloadenden Dokuments
	 */
	@JsonProperty("dokumentId")
	public Long dokumentId;
	
	/**
	 * Liefert die Dokumentnummer des zu downloadenden Dokumentes
	 * 
	 * @return Dokumentnummer
	 */
	public Long getDokumentId() {
		// Null if the request carried no "dokumentId"; nothing here rejects that.
		return this.dokumentId;
	}
	
	/**
	 * Setzt die Dokumentnummer des zu downloadenden Dokumentes
	 * 
	 * @param dokumentId Dokumentnummer
	 */
	public void setDokumentId(final Long dokumentId) {
		this.dokumentId = dokumentId;
	}
}
