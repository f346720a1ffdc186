/*
 * Declares no members; all of its content and behaviour come from BasicDTO.
 */
package de.cyrinex.tam.server.model.mobile.authentication;

import de.cyrinex.tam.server.model.mobile.BasicDTO;

public class DeviceRegistrationDTO extends BasicDTO{

	

}
