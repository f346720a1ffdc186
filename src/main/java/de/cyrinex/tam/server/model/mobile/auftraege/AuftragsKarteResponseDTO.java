/*
 * Response for one order card. Besides the inherited code and message it carries a QuaraliaDTO
 * together with its service and project, plus lists of documents, remarks and history entries,
 * each under a JSON property of the same name.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

import java.util.List;

public class AuftragsKarteResponseDTO extends BasicResponseDTO {

	// ---- Member ---------------------------------------------------------

	@JsonProperty("auftragsdokumente")
	public List<DokumentDTO> auftragsdokumente;

	@JsonProperty("bemerkungen")
	public List<BemerkungDTO> bemerkungen;

	@JsonProperty("dienstleistung")
	public DienstleistungDTO dienstleistung;

	@JsonProperty("historie")
	public List<HistorienEintragDTO> historie;

	@JsonProperty("projekt")
	public ProjektDTO projekt;

	@JsonProperty("quaralia")
	public QuaraliaDTO quaralia;

	// ---- Constructor ----------------------------------------------------

	public AuftragsKarteResponseDTO() {
		// Starts with code 0 and every field here null. No list is created in advance, so callers
		// must check for null before iterating.
		super();
	}

	// ---- Get Methoden ---------------------------------------------------

	public List<DokumentDTO> getAuftragsdokumente() {
		// Returns the stored list itself, so changes the caller makes show up in this response.
		return auftragsdokumente;
	}

	public List<BemerkungDTO> getBemerkungen() {
		return bemerkungen;
	}

	public DienstleistungDTO getDienstleistung() {
		return dienstleistung;
	}

	public List<HistorienEintragDTO> getHistorie() {
		return historie;
	}

	public ProjektDTO getProjekt() {
		return projekt;
	}

	public QuaraliaDTO getQuaralia() {
		return quaralia;
	}

	// ---- Set Methoden ---------------------------------------------------

	public void setAuftragsdokumente(List<DokumentDTO> auftragsdokumente) {
		// Keeps the caller's list without copying it.
		this.auftragsdokumente = auftragsdokumente;
	}

	public void setBemerkungen(List<BemerkungDTO> bemerkungen) {
		this.bemerkungen = bemerkungen;
	}

	public void setDienstleistung(DienstleistungDTO dienstleistung) {
		this.dienstleistung = dienstleistung;
	}

	public void setHistorie(List<HistorienEintragDTO> historie) {
		this.historie = historie;
	}

	public void setProjekt(ProjektDTO projekt) {
		this.projekt = projekt;
	}

	public void setQuaralia(QuaraliaDTO quaralia) {
		this.quaralia = quaralia;
	}

}
