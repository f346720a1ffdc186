/*
 * Adds only a public accessor for the wrapped adapter; every Adapter call is left to
 * AdapterWrapper.
 */
package app.list.adapter;

import android.widget.Adapter;

/**
 * Wraps an adapter so it can be shown in lists and filtered, and gives access to the wrapped
 * adapter.
 */
public class FilterableAdapter extends AdapterWrapper {

    public FilterableAdapter(Adapter adapter) {
        super(adapter);
    }

    public Adapter getAdapter() {
        return getWrapped();
    }
}
