/*
 * Base of the polymorphic extra-service DTOs. Jackson writes and reads a "clazz" property whose
 * value picks one of five subclasses, and each subclass adds its own fields to the name, display
 * order and link id held here. The id itself comes from the inherited getId.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "clazz")
@JsonSubTypes({
	// Maps clazz values to subclasses. JSON whose clazz value is missing or not listed here cannot
	// be read as this type, so a new subclass needs its own entry.
	@JsonSubTypes.Type(value = CheckboxZusatzdienstleistungDTO.class, name = "checkbox"),
	@JsonSubTypes.Type(value = AnzahlZusatzdienstleistungTextBoxDTO.class, name = "zahlen"),
	@JsonSubTypes.Type(value = AnzahlZusatzdienstleistungComboBoxDTO.class, name = "zahlenCombo"),
	@JsonSubTypes.Type(value = GruppierteZusatzdienstleistungComboBoxDTO.class, name = "gruppierteDienstleistungen"),
	@JsonSubTypes.Type(value = SimpleZusatzdienstleistungDTO.class, name = "simple")
})
public abstract class AbstractZusatzdienstleistungDTO extends SerializedObject {

	@JsonProperty("name")
	public String name;

	/** Reihenfolge, in der die Elemente dargestellt werden */
	@JsonProperty("reihenfolge")
	public int reihenfolge;
	
	/** Id der Zusatzdienstleistungsverknüpfung */
	@JsonProperty("verknuepfungId")
	public Long verknuepfungId;
	
	public String getName() {
		return name;
	}

	// reihenfolge is a primitive int, so an absent value reads as 0.
	public int getReihenfolge() {
		return reihenfolge;
	}

	public Long getVerknuepfungId() {
		return verknuepfungId;
	}

	// Only forwards to the inherited getId, and JsonIgnore keeps it out of the JSON.
	@Deprecated
	@JsonIgnore
	public Long getZusatzDienstleistungId() {
		return getId();
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setReihenfolge(int reihenfolge) {
		this.reihenfolge = reihenfolge;
	}

	public void setVerknuepfungId(Long verknuepfungId) {
		this.verknuepfungId = verknuepfungId;
	}

	

}
