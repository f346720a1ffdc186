/*
 * Response with no fields of its own beyond BasicResponseDTO.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

public class ZeichenSetzenResponseDTO extends BasicResponseDTO {

}
