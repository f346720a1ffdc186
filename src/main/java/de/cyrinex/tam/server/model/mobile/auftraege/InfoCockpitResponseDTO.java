/*
 * Response carrying cockpit statistics as a list of groups, the related projects and a time stamp,
 * besides the fields inherited from BasicResponseDTO. The lists are stored exactly as passed, with
 * no copy and no empty default.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

import java.util.Date;
import java.util.List;

public class InfoCockpitResponseDTO extends BasicResponseDTO {
	@JsonProperty("gruppierungen")
	public List<CockpitGroup> gruppierungen;
	
	@JsonProperty("projekte")
	public List<ProjektDTO> projekte;
	
	/**
	 * Serialized under the JSON key "timestamp", not "zeitstempel".
	 */
	@JsonProperty("timestamp")
	public Date zeitstempel;
	
	public List<CockpitGroup> getGruppierungen() {
		return this.gruppierungen;
	}
	
	public List<ProjektDTO> getProjekte() {
		return this.projekte;
	}
	
	public Date getZeitstempel() {
		return this.zeitstempel;
	}
	
	public void setGruppierungen(final List<CockpitGroup> gruppierungen) {
		this.gruppierungen = gruppierungen;
	}
	
	public void setProjekte(final List<ProjektDTO> projekte) {
		this.projekte = projekte;
	}
	
	public void setZeitstempel(final Date zeitstempel) {
		this.zeitstempel = zeitstempel;
	}
}
