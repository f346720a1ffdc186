/*
 * Base request that adds a free-text remark, under the JSON key "bemerkung", to
 * SimpleAuftragsListDTO. Several request classes in this package extend it, such as
 * ZurueckgebenDTO, ZurueckholenDTO and ZurBearbeitungDTO, so they inherit the remark.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.workflow.SimpleAuftragsListDTO;

public class ExtendedAuftragsListDTO extends SimpleAuftragsListDTO {
  
  @JsonProperty("bemerkung")
  public String bemerkung;

  /**
   * @return the bemerkung
   */
  public String getBemerkung() {
    return this.bemerkung;
  }

  /**
   * @param bemerkung the bemerkung to set
   */
  public void setBemerkung(String bemerkung) {
    this.bemerkung = bemerkung;
  }
  
}
