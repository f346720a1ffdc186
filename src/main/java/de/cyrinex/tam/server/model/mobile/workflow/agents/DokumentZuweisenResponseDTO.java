/*
 * Response that adds a single DokumentDTO to the fields inherited from BasicResponseDTO. Jackson
 * writes it under the JSON key "dokument". The getter and setter touch only that public field, so
 * it is null unless a caller sets it.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;

public class DokumentZuweisenResponseDTO extends BasicResponseDTO {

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
