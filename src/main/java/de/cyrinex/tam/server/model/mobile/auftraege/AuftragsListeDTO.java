/*
 * Pushable order list: the orders as QuaraliaDTOs plus maps of services and projects keyed by Long
 * id, so orders can be matched to them by id. resolve uses the service map to attach a service
 * object to a given order.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.push.PushableData;

import java.util.List;
import java.util.Map;

public class AuftragsListeDTO extends PushableData {

	// ---- Member ---------------------------------------------------------

	@JsonProperty("auftraege")
	public List<QuaraliaDTO> auftraege;

	@JsonProperty("dienstleistungen")
	public Map<Long, DienstleistungDTO> dienstleistungen;

	@JsonProperty("projekte")
	public Map<Long, ProjektDTO> projekte;

	// ---- Constructor ----------------------------------------------------

	public AuftragsListeDTO() {
		super();
	}

	// ---- Get Methoden ---------------------------------------------------

	public List<QuaraliaDTO> getAuftraege() {
		return auftraege;
	}

	public Map<Long, DienstleistungDTO> getDienstleistungen() {
		return dienstleistungen;
	}

	public Map<Long, ProjektDTO> getProjekte() {
		return projekte;
	}

	// ---- Spezielle Methoden ---------------------------------------------

	public void resolve(final QuaraliaDTO auftrag) {
		// Needs dienstleistungen to be set, because a null map throws here. Only the service is
		// filled in and projekte is not used. An id missing from the map leaves the order
		// unchanged, for example id 7 against keys {3, 5}.
		Long dienstleistungId = auftrag.getDienstleistungId();
		if (dienstleistungen.containsKey(dienstleistungId)) {
			auftrag.setDienstleistung(dienstleistungen.get(dienstleistungId));
		}
	}

	// ---- Set Methoden ---------------------------------------------------

	public void setAuftraege(List<QuaraliaDTO> auftraege) {
		this.auftraege = auftraege;
	}

	public void setDienstleistungen(Map<Long, DienstleistungDTO> dienstleistungen) {
		this.dienstleistungen = dienstleistungen;
	}

	public void setProjekte(Map<Long, ProjektDTO> projekte) {
		this.projekte = projekte;
	}

}
