/*
 * Request body that adds one document to whatever SimpleAuftragsListDTO already carries. Jackson
 * maps the JSON key "dokument" to the public field, and the getter and setter read and write only
 * that field, which stays null until set.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;
import de.cyrinex.tam.server.model.mobile.workflow.SimpleAuftragsListDTO;

public class DokumentZuweisenDTO extends SimpleAuftragsListDTO {
  
  @JsonProperty("dokument")
  public DokumentDTO dokument;

  /**
   * @return the dokument
   */
  public DokumentDTO getDokument() {
    return this.dokument;
  }

  /**
   * @param dokument the dokument to set
   */
  public void setDokument(DokumentDTO dokument) {
    this.dokument = dokument;
  }
  

}
