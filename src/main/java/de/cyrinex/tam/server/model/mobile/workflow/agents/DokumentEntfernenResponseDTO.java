/*
 * Response for DokumentEntfernenDTO, adding nothing to BasicResponseDTO.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

public class DokumentEntfernenResponseDTO extends BasicResponseDTO {
	// Intentionally empty.
}
