/*
 * Response that returns one TimBewertungsInfoDTO under the JSON key "bewertung", alongside the
 * BasicResponseDTO fields. The field starts null and is filled only through setBewertung or direct
 * assignment.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

public class InTimBearbeitenResponseDTO extends BasicResponseDTO {

  @JsonProperty("bewertung")
  public TimBewertungsInfoDTO bewertung;

  /**
   * @return the bewertung
   */
  public TimBewertungsInfoDTO getBewertung() {
    return this.bewertung;
  }

  /**
   * @param bewertung the bewertung to set
   */
  public void setBewertung(TimBewertungsInfoDTO bewertung) {
    this.bewertung = bewertung;
  }
  
}
