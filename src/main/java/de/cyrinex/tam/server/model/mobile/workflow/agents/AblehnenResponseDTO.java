/*
 * Response for the Ablehnen request, adding nothing to BasicResponseDTO.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

public class AblehnenResponseDTO extends BasicResponseDTO {
	// Intentionally empty.
}
