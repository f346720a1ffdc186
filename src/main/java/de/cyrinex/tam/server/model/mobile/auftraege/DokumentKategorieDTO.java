/*
 * Server object for a document category with its name, its documents and optional minimum and
 * maximum counts, all read and written as JSON under the keys shown. Equality and hash come from
 * the inherited id.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Dokumentkategorie mit den ihr zugeordneten Dokumenten und der erlaubten Anzahl.
 */
public class DokumentKategorieDTO extends SerializedObject {
	/**
	 * Stays null when the JSON has no dokumente key, so code that iterates it needs a null check.
	 */
	@JsonProperty("dokumente")
	public List<DokumentDTO> dokumente;
	
	/**
	 * Boxed Integer, so a missing upper bound stays null.
	 */
	@JsonProperty("maximum")
	public Integer maximum;
	
	/**
	 * Boxed Integer, so a missing lower bound stays null.
	 */
	@JsonProperty("minimum")
	public Integer minimum;
	
	@JsonProperty("name")
	public String name;
	
	public List<DokumentDTO> getDokumente() {
		return this.dokumente;
	}
	
	public Integer getMaximum() {
		return this.maximum;
	}
	
	public Integer getMinimum() {
		return this.minimum;
	}
	
	public String getName() {
		return this.name;
	}
	
	public void setDokumente(final List<DokumentDTO> dokumente) {
		this.dokumente = dokumente;
	}
	
	public void setMaximum(final Integer maximum) {
		this.maximum = maximum;
	}
	
	public void setMinimum(final Integer minimum) {
		this.minimum = minimum;
	}
	
	public void setName(final String name) {
		this.name = name;
	}
}
