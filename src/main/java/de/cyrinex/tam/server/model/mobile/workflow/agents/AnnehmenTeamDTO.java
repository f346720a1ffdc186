package de.cyrinex.tam.server.model.mobile.workflow.agents;

import de.cyrinex.tam.server.model.mobile.workflow.SimpleAuftragsListDTO;

/**
 * Team accept request for the given Quaralia ids.
 */
public class AnnehmenTeamDTO extends SimpleAuftragsListDTO {
	// Intentionally empty.
}
