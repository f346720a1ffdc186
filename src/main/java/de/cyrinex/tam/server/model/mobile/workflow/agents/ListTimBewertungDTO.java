/*
 * Request with no fields of its own; it inherits everything from SimpleAuftragsListDTO.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import de.cyrinex.tam.server.model.mobile.workflow.SimpleAuftragsListDTO;

public class ListTimBewertungDTO extends SimpleAuftragsListDTO {

}
