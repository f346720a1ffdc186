/*
 * Request extending ExtendedAuftragsListDTO with lists of DokumentDTO, FragenkatalogAntwortDTO and
 * AbgerechneteZusatzdienstleistungDTO entries plus a single timBewertungId. Each field is bound to
 * the JSON property of the same name. The lists are stored and returned as given, without copying,
 * so a caller that changes a returned list also changes this request.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.auftraege.AbgerechneteZusatzdienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.FragenkatalogAntwortDTO;

import java.util.List;

public class AbschlussDTO extends ExtendedAuftragsListDTO {

	@JsonProperty("dokumente")
	public List<DokumentDTO> dokumente;

	@JsonProperty("fragenkatalog")
	public List<FragenkatalogAntwortDTO> fragenkatalog;

	/**
	 * Boxed Long, so an absent property stays null rather than zero.
	 */
	@JsonProperty("timBewertungId")
	public Long timBewertungId;

	/**
	 * Stays null when the property is absent; nothing here defaults it to an empty list.
	 */
	@JsonProperty("zusatzdienstleistungen")
	public List<AbgerechneteZusatzdienstleistungDTO> zusatzdienstleistungen;

	public List<DokumentDTO> getDokumente() {
		return dokumente;
	}

	public List<FragenkatalogAntwortDTO> getFragenkatalog() {
		return fragenkatalog;
	}

	public Long getTimBewertungId() {
		return timBewertungId;
	}

	public List<AbgerechneteZusatzdienstleistungDTO> getZusatzdienstleistungen() {
		return zusatzdienstleistungen;
	}

	public void setDokumente(final List<DokumentDTO> dokumente) {
		this.dokumente = dokumente;
	}

	public void setFragenkatalog(final List<FragenkatalogAntwortDTO> fragenkatalog) {
		this.fragenkatalog = fragenkatalog;
	}

	public void setTimBewertungId(final Long timBewertungId) {
		this.timBewertungId = timBewertungId;
	}

	public void setZusatzdienstleistungen(final List<AbgerechneteZusatzdienstleistungDTO> zusatzdienstleistungen) {
		this.zusatzdienstleistungen = zusatzdienstleistungen;
	}

}
