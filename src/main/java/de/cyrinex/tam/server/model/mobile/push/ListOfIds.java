/*
 * Collects ids under the JSON key ids; addId appends one id and setIds replaces the whole list.
 */
package de.cyrinex.tam.server.model.mobile.push;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Liste von Ids; wird von den Anfragen per JsonUnwrapped in deren eigenes JSON übernommen.
 */
public class ListOfIds {

	/**
	 * Null until addId or setIds is called, so getIds on a fresh instance returns null.
	 */
	@JsonProperty("ids")
	public List<Long> ids;

	/**
	 * Creates the list on demand, so the first id also works on a fresh holder.
	 */
	public void addId(final Long id) {
		if (this.ids == null) {
			this.ids = new ArrayList<>();
		}
		// Duplicates and null ids are appended as given.
		this.ids.add(id);
	}

	public List<Long> getIds() {
		return this.ids;
	}

	public void setIds(final List<Long> ids) {
		this.ids = ids;
	}

}
