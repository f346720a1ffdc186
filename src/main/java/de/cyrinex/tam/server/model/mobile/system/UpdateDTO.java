/*
 * Request body adding no fields to BasicDTO, so only its type tells it apart.
 */
package de.cyrinex.tam.server.model.mobile.system;

import de.cyrinex.tam.server.model.mobile.BasicDTO;

public class UpdateDTO extends BasicDTO {
	// Intentionally empty.
}
