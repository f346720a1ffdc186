/*
 * Binds a searchable spinner's favourites adapter one way under the name "adapter"; get reads the
 * favourites adapter back.
 */
package app.binding.widget;

import android.widget.Adapter;
import android.widget.ListAdapter;

import de.cyrinex.android.widget.AbstractSearchableSpinner;

import minezo.binding.BindingType;
import minezo.binding.ViewAttribute;

public class SpinnerAdapterAttribute<T extends ListAdapter> extends
		ViewAttribute<AbstractSearchableSpinner, ListAdapter> {

	public SpinnerAdapterAttribute(AbstractSearchableSpinner view) {
		super(ListAdapter.class, view, "adapter");
	}

	@Override
	public BindingType acceptThisTypeAs(Class<?> T) {
		return BindingType.OneWay;
	}

	@Override
	public void doSetAttributeValue(Object newValue) {
		// Null, and values that are not adapters, leave the current favourites adapter unchanged.
		if (!(newValue instanceof Adapter)) {
			return;
		}
		getView().setFavouritesAdapter((ListAdapter) newValue);
	}

	@Override
	public ListAdapter get() {
		return getView().getFavouritesAdapter();
	}

}
