/*
 * Response carrying loose documents, documents grouped into categories, and a SystemDTO.
 * getAlleDokumente flattens both document sources into one new list. That method is JSON-ignored,
 * so it adds no third copy of the documents to the output.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentKategorieDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.SystemDTO;

import java.util.ArrayList;
import java.util.List;

public class AuftragBearbeitenResponseDTO extends BasicResponseDTO {

	@JsonProperty("dokumente")
	public List<DokumentDTO> dokumente;

	@JsonProperty("kategorien")
	public List<DokumentKategorieDTO> kategorien;

	@JsonProperty("system")
	public SystemDTO system;

	/**
	 * Builds a fresh list on each call, with the loose documents first and then each category's
	 * documents in category order. Null lists are skipped, and so are categories without a
	 * document list. For example, two loose documents plus categories holding one and three give
	 * six entries.
	 */
	@JsonIgnore
	public List<DokumentDTO> getAlleDokumente() {
		final ArrayList<DokumentDTO> ret = new ArrayList<>();
		if (this.dokumente != null) {
			ret.addAll(this.dokumente);
		}
		if (this.kategorien == null) {
			return ret;
		}
		for (final DokumentKategorieDTO kategorie : this.kategorien) {
			if (kategorie.getDokumente() != null) {
				ret.addAll(kategorie.getDokumente());
			}
		}
		return ret;
	}
	
	public List<DokumentDTO> getDokumente() {
		return dokumente;
	}

	public List<DokumentKategorieDTO> getKategorien() {
		return kategorien;
	}

	public SystemDTO getSystem() {
		return system;
	}

	public void setDokumente(final List<DokumentDTO> dokumente) {
		this.dokumente = dokumente;
	}

	public void setKategorien(final List<DokumentKategorieDTO> kategorien) {
		this.kategorien = kategorien;
	}

	public void setSystem(final SystemDTO system) {
		this.system = system;
	}

}
