/*
 * Push payload of type "nachricht" carrying a subject, a text, an expiry date, an optional
 * Quaralia id and a type code. The type is stored and sent as a plain string. getMessageTyp and
 * the enum overload of setTyp convert it to and from NotificationType by constant name. Both are
 * JSON-ignored, so only the string property is mapped.
 */
package de.cyrinex.tam.server.model.mobile.push;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import app.notify.type.NotificationType;

public class PushMessageDTO extends PushableData {

	@JsonProperty("betreff")
	public String betreff;

	@JsonProperty("gueltigBis")
	public Date gueltigBis;

	@JsonProperty("nachricht")
	public String nachricht;

	@JsonProperty("quaraliaId")
	public Long quaraliaId;

	@JsonProperty("typ")
	public String typ;

	public String getBetreff() {
		return betreff;
	}

	public Date getGueltigBis() {
		return gueltigBis;
	}

	/**
	 * Returns null for a missing type and also for a string that names no NotificationType
	 * constant, because valueOf throws on unknown names and the catch turns that into null.
	 */
	@JsonIgnore
	public NotificationType getMessageTyp() {
		if (this.typ == null) {
			return null;
		}
		try {
			return NotificationType.valueOf(this.typ);
		} catch (@SuppressWarnings("unused") final Exception e) {
			return null;
		}
	}

	public String getNachricht() {
		return nachricht;
	}

	public Long getQuaraliaId() {
		return quaraliaId;
	}

	public String getTyp() {
		return typ;
	}

	public void setBetreff(final String betreff) {
		this.betreff = betreff;
	}

	public void setGueltigBis(final Date gueltigBis) {
		this.gueltigBis = gueltigBis;
	}

	public void setNachricht(final String nachricht) {
		this.nachricht = nachricht;
	}

	public void setQuaraliaId(final Long quaraliaId) {
		this.quaraliaId = quaraliaId;
	}

	@JsonIgnore
	public void setTyp(final NotificationType typ) {
		if (typ == null) {
			this.typ = null;
		} else {
			this.typ = typ.name();
		}
	}

	public void setTyp(final String typ) {
		this.typ = typ;
	}

}
