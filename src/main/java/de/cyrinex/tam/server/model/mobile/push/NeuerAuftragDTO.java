package de.cyrinex.tam.server.model.mobile.push;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.auftraege.AuftragsListeDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.DienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.ProjektDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.QuaraliaDTO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Push payload of type "auftragHinzugefuegt" carrying one Quaralia with its Dienstleistung and
 * Projekt.
 */
public class NeuerAuftragDTO extends PushableData {
	
	@JsonProperty("dienstleistung")
	public DienstleistungDTO dienstleistung;
	
	@JsonProperty("projekt")
	public ProjektDTO projekt;
	
	@JsonProperty("quaralia")
	public QuaraliaDTO quaralia;
	
	public DienstleistungDTO getDienstleistung() {
		return dienstleistung;
	}
	
	public ProjektDTO getProjekt() {
		return projekt;
	}
	
	public QuaraliaDTO getQuaralia() {
		return quaralia;
	}
	
	public void setDienstleistung(final DienstleistungDTO dienstleistung) {
		this.dienstleistung = dienstleistung;
	}
	
	public void setProjekt(final ProjektDTO projekt) {
		this.projekt = projekt;
	}
	
	public void setQuaralia(final QuaraliaDTO quaralia) {
		this.quaralia = quaralia;
	}
	
	/**
	 * Wraps this single push into a list shape: one Auftrag plus one-entry maps keyed by the id of
	 * each related object. Throws NullPointerException if dienstleistung or projekt is null, while
	 * a null quaralia is added as a null element.
	 */
	public AuftragsListeDTO toList() {
		final AuftragsListeDTO ret = new AuftragsListeDTO();
		
		ret.setAuftraege(new ArrayList<>());
		ret.getAuftraege().add(this.quaralia);
		
		ret.setDienstleistungen(new HashMap<>());
		ret.getDienstleistungen().put(this.dienstleistung.getId(), this.dienstleistung);
		
		ret.setProjekte(new HashMap<>());
		ret.getProjekte().put(this.projekt.getId(), this.projekt);
		
		return ret;
	}
	
}
