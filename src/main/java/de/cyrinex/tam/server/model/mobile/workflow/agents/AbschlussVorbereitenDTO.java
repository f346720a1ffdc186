package de.cyrinex.tam.server.model.mobile.workflow.agents;

import de.cyrinex.tam.server.model.mobile.workflow.SimpleAuftragsListDTO;

/**
 * Requests completion data for the given Quaralia ids.
 */
public class AbschlussVorbereitenDTO extends SimpleAuftragsListDTO {
	// Intentionally empty.
}
