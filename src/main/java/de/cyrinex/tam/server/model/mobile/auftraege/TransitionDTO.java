/*
 * Describes one status transition as an OrderRole, an OrderEvent and a display text, serialized
 * under typ, uebergang and uebergangPlaintext.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.order.list.OrderEvent;
import app.roles.OrderRole;

public class TransitionDTO {

	@JsonProperty("typ")
	public OrderRole typ;

	@JsonProperty("uebergang")
	public OrderEvent uebergang;

	@JsonProperty("uebergangPlaintext")
	public String uebergangPlaintext;



	public OrderRole getTyp() {
		return this.typ;
	}

	@JsonIgnore
	@Deprecated
	public OrderRole getTypObjekt() {
		return this.getTyp();
	}

	public OrderEvent getUebergang() {
		return this.uebergang;
	}

	@JsonIgnore
	@Deprecated
	public OrderEvent getUebergangObjekt() {
		return this.getUebergang();
	}

	public String getUebergangPlaintext() {
		return this.uebergangPlaintext;
	}


	/* Prüfung auf Belegtheit */

	@JsonIgnore
	public boolean isValid() {
		// True only when both the event and the role are set; the plaintext may still be null. The
		// @JsonIgnore above keeps a valid key out of the JSON.
		return (this.getUebergangObjekt() != null && this.getTypObjekt() != null);
	}


	public void setTyp(final OrderRole typ) {
		this.typ = typ;
	}


	public void setUebergang(final OrderEvent uebergang) {
		this.uebergang = uebergang;
	}


	public void setUebergangPlaintext(final String uebergangPlaintext) {
		this.uebergangPlaintext = uebergangPlaintext;
	}

}
