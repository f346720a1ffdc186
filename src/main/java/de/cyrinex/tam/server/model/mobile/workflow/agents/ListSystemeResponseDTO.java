/*
 * Response that collects SystemDTO entries under the JSON key "systeme", on top of
 * BasicResponseDTO. Entries are added with addSystem, or the list is swapped out with setSysteme.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.SystemDTO;

import java.util.ArrayList;
import java.util.List;

public class ListSystemeResponseDTO extends BasicResponseDTO {

  @JsonProperty("systeme")
  public List<SystemDTO> systeme;

  public void addSystem(SystemDTO system) {
    // Creates the list lazily, so the field stays null until the first system is added. For
    // example, two calls leave a two-element ArrayList.
    if (systeme == null) {
      this.systeme = new ArrayList<>();
    }
    this.systeme.add(system);
  }

  /**
   * @return the systeme
   */
  public List<SystemDTO> getSysteme() {
    return this.systeme;
  }

  /**
   * @param systeme the systeme to set
   */
  public void setSysteme(List<SystemDTO> systeme) {
    this.systeme = systeme;
  }

}
