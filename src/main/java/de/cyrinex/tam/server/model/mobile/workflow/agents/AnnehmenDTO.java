package de.cyrinex.tam.server.model.mobile.workflow.agents;

import de.cyrinex.tam.server.model.mobile.workflow.SimpleAuftragsListDTO;

/**
 * Accept request for the given Quaralia ids.
 */
public class AnnehmenDTO extends SimpleAuftragsListDTO {
	// Intentionally empty.
}
