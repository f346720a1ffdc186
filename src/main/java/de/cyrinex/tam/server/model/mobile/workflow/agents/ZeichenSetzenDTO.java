/*
 * Request that adds one string, read from the JSON key "zeichen", to the SimpleAuftragsListDTO
 * fields. The getter and setter only read and write that field, and nothing here checks its length
 * or content.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.workflow.SimpleAuftragsListDTO;

public class ZeichenSetzenDTO extends SimpleAuftragsListDTO {

  @JsonProperty("zeichen")
  public String zeichen;

  /**
   * @return the zeichen
   */
  public String getZeichen() {
    return this.zeichen;
  }

  /**
   * @param zeichen the zeichen to set
   */
  public void setZeichen(String zeichen) {
    this.zeichen = zeichen;
  }
}
