/*
 * Keeps the Quaralia ids of a signed-in request in one ListOfIds holder and offers both single-id
 * and list views of it. The single-id getter and setter and the list setter are JSON-ignored, so
 * only the unwrapped holder is read and written.
 */
package de.cyrinex.tam.server.model.mobile.workflow;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

import de.cyrinex.tam.server.model.mobile.SignedInDTO;
import de.cyrinex.tam.server.model.mobile.push.ListOfIds;

import java.util.List;

/**
 * Base for requests acting on one or more Quaralia ids, unwrapped into the top-level JSON.
 */
public abstract class SimpleAuftragsListDTO extends SignedInDTO {

	@JsonUnwrapped
	public ListOfIds quaraliaIds;

	/**
	 * Yields the first id, or null when the holder or its list is missing or empty; any later ids
	 * are ignored.
	 */
	@JsonIgnore
	public Long getQuaraliaId() {
		if (this.quaraliaIds == null) {
			return null;
		}
		if (this.quaraliaIds.getIds() == null || this.quaraliaIds.getIds().isEmpty()) {
			return null;
		}
		return this.quaraliaIds.getIds().get(0);
	}

	/**
	 * Creates the holder on first access, so this never returns null.
	 */
	public ListOfIds getQuaraliaIds() {
		if (this.quaraliaIds == null) {
			this.quaraliaIds = new ListOfIds();
		}
		return this.quaraliaIds;
	}

	/**
	 * Unlike getQuaraliaIds, returns null when no holder exists instead of creating one.
	 */
	@JsonIgnore
	public List<Long> getQuaraliaIdsX() {
		if (this.quaraliaIds == null) {
			return null;
		}
		return getQuaraliaIds().getIds();
	}

	/**
	 * Replaces any existing holder instead of appending to it.
	 */
	@JsonIgnore
	public void setQuaraliaId(final Long quaraliaId) {
		final ListOfIds ids = new ListOfIds();
		ids.addId(quaraliaId);
		setQuaraliaIds(ids);
	}

	public void setQuaraliaIds(final ListOfIds quaraliaIds) {
		this.quaraliaIds = quaraliaIds;
	}

	@JsonIgnore
	public void setTeilauftragids(final List<Long> quaraliaIds) {
		final ListOfIds ids = new ListOfIds();
		ids.setIds(quaraliaIds);
		setQuaraliaIds(ids);
	}

}
