/*
 * A separate type that has exactly the fields of SingleAuftragListDTO.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import de.cyrinex.tam.server.model.mobile.workflow.SingleAuftragListDTO;

public class AuftragsKarteDTO extends SingleAuftragListDTO {

}
