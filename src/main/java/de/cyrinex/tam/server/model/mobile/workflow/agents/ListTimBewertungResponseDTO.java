/*
 * Response that lists evaluations as TimBewertungsInfoDTO under "bewertungen" and can single one
 * out by id under "erzwungeneTimBewertungId". Both fields sit beside the BasicResponseDTO fields.
 * Nothing here checks that the marked id appears in the list.
 */
package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

import java.util.ArrayList;
import java.util.List;

public class ListTimBewertungResponseDTO extends BasicResponseDTO {

  /**
   * Boxed Long, so it is null until set and then names one evaluation by id.
   */
  @JsonProperty("erzwungeneTimBewertungId")
  public Long erzwungeneTimBewertungId;

  /**
   * Unlike the other list responses here, this list starts as an empty ArrayList, so
   * getBewertungen can be appended to at once. setBewertungen can still replace it with null or
   * with an immutable list.
   */
  @JsonProperty("bewertungen")
  public List<TimBewertungsInfoDTO> bewertungen = new ArrayList<>();
  
  /**
   * @return the bewertungen
   */
  public List<TimBewertungsInfoDTO> getBewertungen() {
    return this.bewertungen;
  }

  /**
   * @return the erzwungeneTimBewertungId
   */
  public Long getErzwungeneTimBewertungId() {
    return this.erzwungeneTimBewertungId;
  }

  /**
   * @param bewertungen the bewertungen to set
   */
  public void setBewertungen(List<TimBewertungsInfoDTO> bewertungen) {
    this.bewertungen = bewertungen;
  }

  /**
   * @param erzwungeneTimBewertungId the erzwungeneTimBewertungId to set
   */
  public void setErzwungeneTimBewertungId(final Long erzwungeneTimBewertungId) {
    this.erzwungeneTimBewertungId = erzwungeneTimBewertungId;
  }

}
