/*
 * Response for the Abschluss request, adding nothing to BasicResponseDTO.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

public class AbschlussResponseDTO extends BasicResponseDTO {
	// Intentionally empty.
}
