/*
 * Response listing FragenkatalogDTO entries under "befragung" and AbstractZusatzdienstleistungDTO
 * entries under "zusatzdienstleistungen". It also carries two flags telling whether the Befragung
 * and a Bemerkung are mandatory. The lists are held and returned by reference with no copying or
 * defaulting, so unset lists stay null.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AbstractZusatzdienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.FragenkatalogDTO;

import java.util.List;

public class AbschlussVorbereitenResponseDTO extends BasicResponseDTO {
	
	@JsonProperty("befragung")
	public List<FragenkatalogDTO> befragung;
	
	/**
	 * Primitive boolean, so an unset flag reads as false rather than null; the same holds for
	 * bemerkungVerpflichtend.
	 */
	@JsonProperty("befragungVerpflichtend")
	public boolean befragungVerpflichtend;
	
	@JsonProperty("bemerkungVerpflichtend")
	public boolean bemerkungVerpflichtend;
	
	@JsonProperty("zusatzdienstleistungen")
	public List<AbstractZusatzdienstleistungDTO> zusatzdienstleistungen;
	
	public List<FragenkatalogDTO> getBefragung() {
		return befragung;
	}
	
	public List<AbstractZusatzdienstleistungDTO> getZusatzdienstleistungen() {
		return zusatzdienstleistungen;
	}
	
	/**
	 * The is-prefixed boolean getters match the annotated field names, so each flag maps to one
	 * JSON property under that name.
	 */
	public boolean isBefragungVerpflichtend() {
		return befragungVerpflichtend;
	}
	
	public boolean isBemerkungVerpflichtend() {
		return bemerkungVerpflichtend;
	}
	
	public void setBefragung(final List<FragenkatalogDTO> befragung) {
		this.befragung = befragung;
	}
	
	public void setBefragungVerpflichtend(final boolean befragungVerpflichtend) {
		this.befragungVerpflichtend = befragungVerpflichtend;
	}
	
	public void setBemerkungVerpflichtend(final boolean bemerkungVerpflichtend) {
		this.bemerkungVerpflichtend = bemerkungVerpflichtend;
	}
	
	public void setZusatzdienstleistungen(final List<AbstractZusatzdienstleistungDTO> zusatzdienstleistungen) {
		this.zusatzdienstleistungen = zusatzdienstleistungen;
	}
	
}
