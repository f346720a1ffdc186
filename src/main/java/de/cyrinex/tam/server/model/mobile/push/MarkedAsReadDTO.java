/*
 * Push payload of type "markAsRead" listing message ids in a ListOfIds holder that Jackson unwraps
 * into the payload object.
 */
package de.cyrinex.tam.server.model.mobile.push;

import com.fasterxml.jackson.annotation.JsonUnwrapped;

import java.util.List;

public class MarkedAsReadDTO extends PushableData {

	@JsonUnwrapped
	public ListOfIds messageIds;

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
			// Unlike MarkAsReadDTO, a null or empty list creates no holder, so getIds keeps
			// returning null and addId keeps dropping ids.
			if (ids == null || ids.isEmpty()) {
				return;
			}
			this.messageIds = new ListOfIds();
		}
		this.messageIds.setIds(ids);
	}

}
