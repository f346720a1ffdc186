/*
 * Response that lists OrganisationDTO entries under the JSON key "organisationen", next to the
 * BasicResponseDTO fields. There is no add helper, so the whole list must be supplied through
 * setOrganisationen; until then the field is null.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.OrganisationDTO;

import java.util.List;

public class ListTeamWeitergebenResponseDTO extends BasicResponseDTO {

  @JsonProperty("organisationen")
  public List<OrganisationDTO> organisationen;
  
  /**
   * @return the organisationen
   */
  public List<OrganisationDTO> getOrganisationen() {
    return this.organisationen;
  }

  /**
   * @param organisationen the organisationen to set
   */
  public void setOrganisationen(List<OrganisationDTO> organisationen) {
    this.organisationen = organisationen;
  }
  
}
