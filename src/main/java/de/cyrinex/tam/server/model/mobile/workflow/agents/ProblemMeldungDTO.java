package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;

import java.util.List;

/**
 * Problem report that extends ExtendedAuftragsListDTO, so it also carries "bemerkung".
 */
public class ProblemMeldungDTO extends ExtendedAuftragsListDTO {
  
  /**
   * Boxed so an omitted problem id stays null.
   */
  @JsonProperty("problemId")
  public Long problemId;
  
  /**
   * Null when the client sends no "dokumente" key.
   */
  @JsonProperty("dokumente")
  public List<DokumentDTO> dokumente;
  
  /**
   * @return the dokumente
   */
  public List<DokumentDTO> getDokumente() {
    return this.dokumente;
  }

  /**
   * @return the problemId
   */
  public Long getProblemId() {
    return this.problemId;
  }

  /**
   * @param dokumente the dokumente to set
   */
  public void setDokumente(List<DokumentDTO> dokumente) {
    this.dokumente = dokumente;
  }

  /**
   * @param problemId the problemId to set
   */
  public void setProblemId(final Long problemId) {
    this.problemId = problemId;
  }


}
