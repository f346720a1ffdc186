/*
 * Signed-in request carrying a list of message ids inside a ListOfIds holder, whose properties
 * Jackson unwraps into the top-level JSON object.
 */
package de.cyrinex.tam.server.model.mobile.push;

import com.fasterxml.jackson.annotation.JsonUnwrapped;

import de.cyrinex.tam.server.model.mobile.SignedInDTO;

import java.util.List;

public class MarkAsReadDTO extends SignedInDTO {

	@JsonUnwrapped
	public ListOfIds messageIds;

	/**
	 * Silently drops the id while no holder exists, because only setIds creates one.
	 */
	public void addId(final Long id) {
		if (this.messageIds == null) {
			return;
		}
		this.messageIds.addId(id);
	}

	public List<Long> getIds() {
		if (this.messageIds == null) {
			return null;
		}
		return this.messageIds.getIds();
	}

	public void setIds(final List<Long> ids) {
		if (this.messageIds == null) {
			this.messageIds = new ListOfIds();
		}
		this.messageIds.setIds(ids);
	}

}
