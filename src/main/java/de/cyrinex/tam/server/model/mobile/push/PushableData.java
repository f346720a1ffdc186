/*
 * Base of every push payload, giving each one an id and a timestamp. When reading, Jackson picks
 * the concrete subclass from the "pushDataTyp" property: "nachricht", "auftragEntfernt",
 * "auftragHinzugefuegt" and "markAsRead" map to the four listed subtypes. The same name is written
 * back into that property on serialization.
 */
package de.cyrinex.tam.server.model.mobile.push;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Date;

@JsonSubTypes({
	@JsonSubTypes.Type(name = "nachricht", value = PushMessageDTO.class),
	@JsonSubTypes.Type(name = "auftragEntfernt", value = VerschwundenerAuftragDTO.class),
	@JsonSubTypes.Type(name = "auftragHinzugefuegt", value = NeuerAuftragDTO.class),
	@JsonSubTypes.Type(name = "markAsRead", value = MarkedAsReadDTO.class)
})
@JsonTypeInfo(include = JsonTypeInfo.As.PROPERTY, property = "pushDataTyp", use = JsonTypeInfo.Id.NAME)
public class PushableData {
	
	@JsonProperty("id")
	public Long id;
	
	@JsonProperty("timestamp")
	public Date timestamp;
	
	public Long getId() {
		return id;
	}
	
	public Date getTimestamp() {
		return timestamp;
	}
	
	public void setId(final Long id) {
		this.id = id;
	}
	
	public void setTimestamp(final Date timestamp) {
		this.timestamp = timestamp;
	}
	
}
