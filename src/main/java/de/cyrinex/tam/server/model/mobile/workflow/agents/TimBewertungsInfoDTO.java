package de.cyrinex.tam.server.model.mobile.workflow.agents;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable rating summary returned by the rating responses.
 */
public class TimBewertungsInfoDTO implements Serializable {

  /**
   * Keep this value fixed while the serialized form stays compatible; changing it makes previously
   * serialized instances fail to deserialize.
   */
  public static final long serialVersionUID = -2090351421250722915L;

  /**
   * The id fields are primitive long, so a missing value in JSON becomes 0 rather than null; code
   * reading them cannot tell absent from zero.
   */
  @JsonProperty("bewertungId")
  public long bewertungId;
  
  @JsonProperty("kunde")
  public String kunde;

  @JsonProperty("kundeId")
  public long kundeId;

  @JsonProperty("standort")
  public String standort;
  
  @JsonProperty("standortId")
  public long standortId;
  
  @JsonProperty("hersteller")
  public String hersteller;
  
  @JsonProperty("modell")
  public String modell;
  
  @JsonProperty("fin")
  public String fin;
  
  @JsonProperty("farbe")
  public String farbe;
  
  /**
   * java.util.Date, so its JSON form depends on the configured Jackson date handling.
   */
  @JsonProperty("datum")
  public Date datum;
  
  @JsonProperty("status")
  public String status;
  
  @JsonProperty("produkt")
  public String produkt;
  
  @JsonProperty("produktId")
  public long produktId;
  
  /**
   * Defaults to true, so a rating counts as valid unless it is explicitly set to false or arrives
   * as false in JSON.
   */
  @JsonProperty("gueltig")
  public boolean gueltig = true;

  /**
   * @return the bewertungId
   */
  public long getBewertungId() {
    return this.bewertungId;
  }

  /**
   * @return the datum
   */
  public Date getDatum() {
    return this.datum;
  }

  /**
   * @return the farbe
   */
  public String getFarbe() {
    return this.farbe;
  }

  /**
   * @return the fin
   */
  public String getFin() {
    return this.fin;
  }

  /**
   * @return the hersteller
   */
  public String getHersteller() {
    return this.hersteller;
  }

  /**
   * @return the kunde
   */
  public String getKunde() {
    return this.kunde;
  }

  /**
   * @return the kundeId
   */
  public long getKundeId() {
    return this.kundeId;
  }

  /**
   * @return the modell
   */
  public String getModell() {
    return this.modell;
  }

  /**
   * @return the produkt
   */
  public String getProdukt() {
    return this.produkt;
  }

  /**
   * @return the produktId
   */
  public long getProduktId() {
    return this.produktId;
  }

  /**
   * @return the standort
   */
  public String getStandort() {
    return this.standort;
  }

  /**
   * @return the standortId
   */
  public long getStandortId() {
    return this.standortId;
  }

  /**
   * @return the status
   */
  public String getStatus() {
    return this.status;
  }

  /**
   * @return the gueltig
   */
  public boolean isGueltig() {
    return this.gueltig;
  }

  /**
   * @param bewertungId the bewertungId to set
   */
  public void setBewertungId(long bewertungId) {
    this.bewertungId = bewertungId;
  }

  /**
   * @param datum the datum to set
   */
  public void setDatum(Date datum) {
    this.datum = datum;
  }

  /**
   * @param farbe the farbe to set
   */
  public void setFarbe(String farbe) {
    this.farbe = farbe;
  }

  /**
   * @param fin the fin to set
   */
  public void setFin(String fin) {
    this.fin = fin;
  }

  /**
   * @param gueltig the gueltig to set
   */
  public void setGueltig(boolean gueltig) {
    this.gueltig = gueltig;
  }

  /**
   * @param hersteller the hersteller to set
   */
  public void setHersteller(String hersteller) {
    this.hersteller = hersteller;
  }

  /**
   * @param kunde the kunde to set
   */
  public void setKunde(String kunde) {
    this.kunde = kunde;
  }

  /**
   * @param kundeId the kundeId to set
   */
  public void setKundeId(long kundeId) {
    this.kundeId = kundeId;
  }

  /**
   * @param modell the modell to set
   */
  public void setModell(String modell) {
    this.modell = modell;
  }

  /**
   * @param produkt the produkt to set
   */
  public void setProdukt(String produkt) {
    this.produkt = produkt;
  }

  /**
   * @param produktId the produktId to set
   */
  public void setProduktId(long produktId) {
    this.produktId = produktId;
  }

  /**
   * @param standort the standort to set
   */
  public void setStandort(String standort) {
    this.standort = standort;
  }

  /**
   * @param standortId the standortId to set
   */
  public void setStandortId(long standortId) {
    this.standortId = standortId;
  }

  /**
   * @param status the status to set
   */
  public void setStatus(String status) {
    this.status = status;
  }
}
