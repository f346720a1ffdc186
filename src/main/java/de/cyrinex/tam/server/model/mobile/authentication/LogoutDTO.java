package de.cyrinex.tam.server.model.mobile.authentication;

import de.cyrinex.tam.server.model.mobile.SignedInDTO;

/**
 * Inherits everything from SignedInDTO and adds nothing.
 */
public class LogoutDTO extends SignedInDTO {

	/**
	 * Erbt alle Eigenschaften von der darüberliegenden Klasse
	 */
}
