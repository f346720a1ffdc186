package z2.b.a.n.list;

import app.viewmodel.BaseViewModel;

public class ValueHolder<ItemType> extends BaseViewModel {
	public ItemType id;

	public final ItemType getId() {
		return this.id;
	}

	public void setId(ItemType id) {
		this.id = id;
	}

	/**
	 * Takes the item currently selected in the {@link ListManager}.
	 */
	@Override
	public void init() {
		// The cast is unchecked, so a selected item of another type only fails where the value is
		// used as ItemType.
		this.setId((ItemType) ListManager.SelectionHolder.selectedItem);
	}
}
