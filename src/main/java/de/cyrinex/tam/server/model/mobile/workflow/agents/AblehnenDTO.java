/*
 * Request with no fields beyond those of ExtendedAuftragsListDTO.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

public class AblehnenDTO extends ExtendedAuftragsListDTO {
	// Intentionally empty.
}
