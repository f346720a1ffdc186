/*
 * Binds a GridAdapterView's adapter under the name "adapter". Null, or anything that is not a
 * ListAdapter, is ignored and leaves the current adapter in place; get reads the adapter back from
 * the view.
 */
package app.binding.widget;

import android.widget.ListAdapter;

import de.cyrinex.android.widget.GridAdapterView;

import minezo.binding.ViewAttribute;

public class GridAdapterAttribute<T extends ListAdapter> extends
		ViewAttribute<GridAdapterView, ListAdapter> {

	public GridAdapterAttribute(GridAdapterView view) {
		super(ListAdapter.class, view, "adapter");
	}

	@Override
	public void doSetAttributeValue(Object newValue) {
		if (!(newValue instanceof ListAdapter)) {
			return;
		}
		getView().setAdapter((ListAdapter) newValue);
	}

	@Override
	public ListAdapter get() {
		return getView().getAdapter();
	}

}
