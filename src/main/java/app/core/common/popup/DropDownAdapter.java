/*
 * Answers every getView call with getDropDownView for the same position, recycled view and parent,
 * so the list recycles drop-down row views.
 */
package app.core.common.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import app.list.adapter.AdapterWrapper;

/**
 * Shows a spinner adapter's drop-down rows as the rows of a list, so a popup list looks like the
 * spinner's own drop-down.
 */
public class DropDownAdapter extends AdapterWrapper {

    public DropDownAdapter(SpinnerAdapter adapter) {
        super(adapter);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getDropDownView(position, convertView, parent);
    }
}
