/*
 * Response for the team Ablehnen request, adding nothing to BasicResponseDTO.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

public class AblehnenTeamResponseDTO extends BasicResponseDTO {
	// Intentionally empty.
}
