/*
 * Response that collects ProblemDTO entries under the JSON key "probleme", on top of
 * BasicResponseDTO. Entries are added one at a time through addProblem, or the whole list is
 * replaced with setProbleme.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.ProblemDTO;

import java.util.ArrayList;
import java.util.List;

public class ListProblemeResponseDTO extends BasicResponseDTO {

  @JsonProperty("probleme")
  public List<ProblemDTO> probleme;

  public void addProblem(ProblemDTO problem) {
    // The list is created on the first add, so a response that never gets a problem keeps a null
    // field, not an empty list.
    if (probleme == null) {
      this.probleme = new ArrayList<>();
    }
    // A list passed in through setProbleme is appended to directly, so it must be mutable; an
    // immutable list would throw here.
    probleme.add(problem);
  }

  /**
   * @return the probleme
   */
  public List<ProblemDTO> getProbleme() {
    return this.probleme;
  }

  /**
   * @param probleme the probleme to set
   */
  public void setProbleme(List<ProblemDTO> probleme) {
    this.probleme = probleme;
  }
}
