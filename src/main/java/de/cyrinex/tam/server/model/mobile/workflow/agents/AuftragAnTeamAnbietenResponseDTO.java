/*
 * Response for AuftragAnTeamAnbietenDTO, adding nothing to BasicResponseDTO.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

public class AuftragAnTeamAnbietenResponseDTO extends BasicResponseDTO {
	// Intentionally empty.
}
