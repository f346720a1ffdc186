/*
 * Team variant of the Ablehnen request, with no fields beyond ExtendedAuftragsListDTO.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

public class AblehnenTeamDTO extends ExtendedAuftragsListDTO {
	// Intentionally empty.
}
