/*
 * Declares no members; everything it carries is inherited from SignedInDTO.
 */
package de.cyrinex.tam.server.model.mobile.authentication;

import de.cyrinex.tam.server.model.mobile.SignedInDTO;

public class KeepAliveDTO extends SignedInDTO {

	
	
}
