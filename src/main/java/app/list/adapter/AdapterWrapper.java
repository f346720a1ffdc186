/*
 * Presents one Adapter as a list, spinner and filterable adapter at once. The constructor records
 * which of those interfaces the wrapped adapter really implements. Core Adapter calls go straight
 * to it. The optional calls check the matching field first and return a fixed default when the
 * wrapped adapter lacks that interface. Data-set observers are attached to the wrapped adapter, so
 * its change notifications reach any view bound to this wrapper.
 */
package app.list.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

public class AdapterWrapper implements Adapter, ListAdapter, SpinnerAdapter, Filterable {

    public final Adapter wrapped;
    public Filterable filterable;
    public ArrayAdapter arrayAdapter;
    public SpinnerAdapter spinnerAdapter;
    public ListAdapter listAdapter;

    /**
     * Each typed field holds the same object as wrapped but stays null unless the adapter
     * implements that type. The fallback methods below test these fields.
     */
    public AdapterWrapper(Adapter adapter) {
        this.wrapped = adapter;

        if (adapter instanceof SpinnerAdapter)
            this.spinnerAdapter = (SpinnerAdapter) adapter;

        if (adapter instanceof ListAdapter)
            this.listAdapter = (ListAdapter) adapter;

        if (adapter instanceof Filterable)
            this.filterable = (Filterable) adapter;

        if (adapter instanceof ArrayAdapter)
            this.arrayAdapter = (ArrayAdapter) adapter;
    }

    public Adapter getWrapped() {
        return wrapped;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // With no ListAdapter underneath, every item counts as enabled, matching isEnabled below.
        return listAdapter == null || listAdapter.areAllItemsEnabled();
    }

    public int getPosition(Object item) {
        if (arrayAdapter != null) {
            return arrayAdapter.getPosition(item);
        }

        // A wrapped adapter that is not an ArrayAdapter always yields -1, the same value
        // ArrayAdapter gives for an item it does not hold.
        return -1;
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (spinnerAdapter != null)
            return spinnerAdapter.getDropDownView(position, convertView, parent);

        // A non-spinner adapter yields a null drop-down view, which any caller showing a drop-down
        // must handle.
        return null;
    }

    @Override
    public Filter getFilter() {
        if (filterable != null) {
            return filterable.getFilter();
        }
        // A wrapped adapter that is not Filterable gives a null filter.
        return null;
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return wrapped.getView(position, convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        return wrapped.isEmpty();
    }

    @Override
    public boolean isEnabled(int position) {
        return listAdapter == null || listAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Registering on the wrapped adapter means its own notifyDataSetChanged updates views that
        // only know this wrapper.
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }
}
