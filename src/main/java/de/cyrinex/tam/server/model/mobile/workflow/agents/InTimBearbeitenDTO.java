/*
 * Request that names one evaluation by id, read from "timBewertungId", next to the inherited
 * SimpleAuftragsListDTO fields. The field is a boxed Long, so a missing JSON value leaves it null
 * instead of 0.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.workflow.SimpleAuftragsListDTO;

public class InTimBearbeitenDTO extends SimpleAuftragsListDTO {

  @JsonProperty("timBewertungId")
  public Long timBewertungId;
  
  /**
   * @return the timBewertungId
   */
  public Long getTimBewertungId() {
    return this.timBewertungId;
  }

  /**
   * @param timBewertungId the timBewertungId to set
   */
  public void setTimBewertungId(Long timBewertungId) {
    this.timBewertungId = timBewertungId;
  }


}
