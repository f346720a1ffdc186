package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Appointment confirmation that extends ExtendedAuftragsListDTO, so it also carries "bemerkung".
 */
public class TerminBestaetigungDTO extends ExtendedAuftragsListDTO {
  
  @JsonProperty("ansprechpartner")
  public String ansprechpartner;
  
  /**
   * Date and time are kept as plain strings; no format is parsed or checked in this class.
   */
  @JsonProperty("localTime")
  public String localTime;
  
  @JsonProperty("localDate")
  public String localDate;
  
  /**
   * @return the ansprechpartner
   */
  public String getAnsprechpartner() {
    return this.ansprechpartner;
  }

  /**
   * @return the localDate
   */
  public String getLocalDate() {
    return this.localDate;
  }

  /**
   * @return the localTime
   */
  public String getLocalTime() {
    return this.localTime;
  }

  /**
   * @param ansprechpartner the ansprechpartner to set
   */
  public void setAnsprechpartner(String ansprechpartner) {
    this.ansprechpartner = ansprechpartner;
  }

  /**
   * @param localDate the localDate to set
   */
  public void setLocalDate(final String localDate) {
    this.localDate = localDate;
  }

  /**
   * @param localTime the localTime to set
   */
  public void setLocalTime(final String localTime) {
    this.localTime = localTime;
  }
  
}
