package de.cyrinex.tam.server.model.mobile.authentication;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

/**
 * Reply carrying only the base response fields.
 */
public class LogoutResponseDTO extends BasicResponseDTO {

	// Keine eigenen Daten außer denen der oberen Klasse
	
}
