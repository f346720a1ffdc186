/*
 * Response that carries a list of BenutzerDTO users next to the fields inherited from
 * BasicResponseDTO.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.BenutzerDTO;

import java.util.List;

public class ListMitarbeiterWeitergebenResponseDTO extends BasicResponseDTO {

  public List<BenutzerDTO> mitarbeiter;

  /**
   * @return the mitarbeiter
   */
  public List<BenutzerDTO> getMitarbeiter() {
    return this.mitarbeiter;
  }

  /**
   * @param mitarbeiter the mitarbeiter to set
   */
  public void setMitarbeiter(List<BenutzerDTO> mitarbeiter) {
    this.mitarbeiter = mitarbeiter;
  }
}
