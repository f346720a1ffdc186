/*
 * Binds the item id selected in a grid to a Long in both directions. Setting a value scans the
 * adapter for the first position with that id and selects it, or selects -1 when the value is null
 * or absent. Selection events arrive through the shared item-selected multicast listener, which
 * records the id and notifies the binding. get reads the id back through a weak reference and
 * returns null when it is unset, cleared or -1.
 */
package app.binding.widget;

import android.view.View;
import android.widget.AdapterView;

import app.binding.listener.ItemSelectedListenerMulticast;

import de.cyrinex.android.widget.GridAdapterView;

import minezo.binding.BindingType;
import minezo.binding.ViewAttribute;

import java.lang.ref.WeakReference;

public class GridSelectedIdAttribute extends
		ViewAttribute<GridAdapterView, Long> implements
		AdapterView.OnItemSelectedListener {

	public WeakReference<Long> selectedObjectRef;

	/**
	 * Holds the same Long the weak reference points to, so that reference stays set between
	 * events.
	 */
	private Long selectedObject;

	public GridSelectedIdAttribute(GridAdapterView gridView) {
		super(Long.class, gridView, "selectedObjectID");
		getMulticastListener(ItemSelectedListenerMulticast.class).register(this);
	}

	@Override
	public BindingType acceptThisTypeAs(Class<?> T) {
		return BindingType.TwoWay;
	}

	@Override
	public void doSetAttributeValue(Object newValue) {
		long selectedItemId = getView().getSelectedItemId();
		long soughtItemId = -1;
		int newPosition = -1;
		if (newValue != null) {
			for (int i = 0, count = getView().getAdapter().getCount(); i < count; i++) {
				soughtItemId = getView().getAdapter().getItemId(i);
				if (soughtItemId == ((Long) newValue).longValue()) {
					newPosition = i;
					break;
				}
			}
		}
		// An id that was found and is already selected needs no new selection; soughtItemId holds
		// that id because the loop stops on a match.
		if (selectedItemId >= 0 && newPosition > -1
				&& selectedItemId == soughtItemId) {
			return;
		}
		getView().setSelection(newPosition);
		selectedObjectRef = null;

	}

	@Override
	public Long get() {
		if (selectedObjectRef == null) {
			return null;
		}
		Long wr = selectedObjectRef.get();
		if (wr == null || wr == -1) {
			return null;
		}
		return wr;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View v, int position,
			long id) {
		if (position < 0 || position > getView().getAdapter().getCount()) {
			return;
		}
		selectedObject = getView().getAdapter().getItemId(position);
		selectedObjectRef = new WeakReference<>(selectedObject);
		notifyChanged();

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		selectedObjectRef = null;
		notifyChanged();
	}
}
