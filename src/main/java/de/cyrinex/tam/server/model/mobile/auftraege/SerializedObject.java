/*
 * Base class holding the server id under the JSON key id; it is Serializable with a fixed serial
 * version of 1.
 */
package de.cyrinex.tam.server.model.mobile.auftraege;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Basis der Objekte mit Server-Id. Gleichheit und hashCode hängen an Klasse und Id; ohne Id gilt
 * nur die Identität des Objekts.
 */
public class SerializedObject implements Serializable {

	public static final long serialVersionUID = 1L;

	@JsonProperty("id")
	public Long id;

	public Long getId() {
		return this.id;
	}

	public void setId(final Long id) {
		this.id = id;
	}

	/* Vergleichbarkeit */

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) { return true; }
		// An object with a null id equals only itself, so two new objects without ids differ even
		// if all fields match.
		if (obj == null || this.id == null) { return false; }
		// Exact class match: a ProjektDTO and a DokumentKategorieDTO that both have id 5 are not
		// equal.
		if (this.getClass() != obj.getClass()) { return false; }

		return this.id.equals(((SerializedObject) obj).id);
	}

	@Override
	public int hashCode() {
		// Falls back to the identity hash while id is null; setting the id later changes the hash,
		// so the object must not be in a hash set across that change.
		return this.id == null ? super.hashCode() : this.id.hashCode();
	}

}
