/*
 * Syncs a grid's selected position with an Integer binding. Integer values are passed to
 * setSelection and cached, and other values are ignored. Selection events from the shared
 * multicast listener update the cache and notify, recording -1 when nothing is selected. get
 * returns the cached position rather than asking the view.
 */
package app.binding.widget;

import android.view.View;
import android.widget.AdapterView;

import app.binding.listener.ItemSelectedListenerMulticast;

import de.cyrinex.android.widget.GridAdapterView;

import minezo.binding.ViewAttribute;

public class GridSelectedPositionAttribute extends
		ViewAttribute<GridAdapterView, Integer> implements
		AdapterView.OnItemSelectedListener {

	/**
	 * Reads 0 until a value or an event arrives.
	 */
	public int selectedPosition = 0;

	public GridSelectedPositionAttribute(GridAdapterView view) {
		super(Integer.class, view, "selectedPosition");
		getMulticastListener(ItemSelectedListenerMulticast.class).register(this);
	}

	@Override
	public void doSetAttributeValue(Object newValue) {
		if (!(newValue instanceof Integer)) {
			return;
		}
		getView().setSelection((Integer) newValue);
		this.selectedPosition = (Integer) newValue;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		this.selectedPosition = position;
		notifyChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		this.selectedPosition = -1;
		notifyChanged();
	}

	@Override
	public Integer get() {
		return this.selectedPosition;
	}

}
