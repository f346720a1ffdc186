/*
 * Response for the team Annehmen request, adding nothing to BasicResponseDTO.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

public class AnnehmenTeamResponseDTO extends BasicResponseDTO {
	// Intentionally empty.
}
