package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request with an optional system id and a bemerkung; SystemWechselDTO reuses it.
 */
public class ZurBearbeitungDTO extends ExtendedAuftragsListDTO {
  
  /**
   * Boxed, so null means no system was given.
   */
  @JsonProperty("systemId")
  public Long systemId;
  
  /**
   * @return the systemId
   */
  public Long getSystemId() {
    return this.systemId;
  }

  /**
   * @param systemId the systemId to set
   */
  public void setSystemId(final Long systemId) {
    this.systemId = systemId;
  }

}
