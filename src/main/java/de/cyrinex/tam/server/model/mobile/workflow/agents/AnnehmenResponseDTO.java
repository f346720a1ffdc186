/*
 * Response carrying two QuaraliaDTO lists, angenommen and reserviert, on top of BasicResponseDTO.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.QuaraliaDTO;

import java.util.List;

public class AnnehmenResponseDTO extends BasicResponseDTO {

	public List<QuaraliaDTO> angenommen;

	public List<QuaraliaDTO> reserviert;

	public List<QuaraliaDTO> getAngenommen() {
		return angenommen;
	}

	public List<QuaraliaDTO> getReserviert() {
		return reserviert;
	}

	public void setAngenommen(final List<QuaraliaDTO> angenommen) {
		this.angenommen = angenommen;
	}

	public void setReserviert(final List<QuaraliaDTO> reserviert) {
		this.reserviert = reserviert;
	}

}
