package de.cyrinex.tam.server.model.mobile.workflow.agents;

import de.cyrinex.tam.server.model.mobile.workflow.SingleAuftragListDTO;

/**
 * Opens one Quaralia for editing, by its single id.
 */
public class AuftragBearbeitenDTO extends SingleAuftragListDTO {
	// Intentionally empty.
}
