/*
 * Fans selection events from one grid view out to every handler in the inherited listeners
 * collection, so several handlers can observe a widget that holds a single OnItemSelectedListener.
 * registerToView installs this object as that single listener.
 */
package app.binding.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import de.cyrinex.android.widget.GridAdapterView;

import minezo.binding.listeners.ViewMulticastListener;

public class ItemSelectedListenerMulticast extends ViewMulticastListener<OnItemSelectedListener> implements OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Handlers are called in the collection's iteration order, each with the same arguments.
        for (OnItemSelectedListener l : listeners) {
            l.onItemSelected(parent, view, position, id);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        for (OnItemSelectedListener l : listeners) {
            l.onNothingSelected(parent);
        }
    }

    @Override
    public void registerToView(View view) {
        // Any view that is not a GridAdapterView is ignored silently, so registering on it has no
        // effect.
        if (!(view instanceof GridAdapterView))
            return;

        final GridAdapterView _view = (GridAdapterView) view;
        _view.setOnItemSelectedListener(this);
    }
}
