/*
 * Response for the mark-as-read request, adding nothing to BasicResponseDTO.
 */
package de.cyrinex.tam.server.model.mobile.push;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

public class MarkAsReadResponseDTO extends BasicResponseDTO {
	// Intentionally empty.
}
