/*
 * Response for AuftragWeitergebenDTO, adding nothing to BasicResponseDTO.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

public class AuftragWeitergebenResponseDTO extends BasicResponseDTO {
	// Intentionally empty.
}
