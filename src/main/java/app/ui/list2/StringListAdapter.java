/*
 * Adapter for plain strings that mirrors whether its list is empty into two observable flags. The
 * flags are set at construction and refreshed whenever notifyDataSetChanged is called. Without
 * explicit layouts it uses the platform's simple item layout and a single-choice drop-down.
 */
package app.ui.list2;

import android.content.Context;

import app.list.adapter.ListAdapterBase;

import minezo.binding.observables.BooleanObservable;

import java.util.List;

public class StringListAdapter extends ListAdapterBase<String> {

    public BooleanObservable isNotEmpty = new BooleanObservable();
    public BooleanObservable isEmpty = new BooleanObservable();

    public StringListAdapter(Context context, List<String> objects) {
        this(context, android.R.layout.simple_list_item_1, objects);
    }

    public StringListAdapter(Context context, int layoutResource, List<String> objects) {
        this(context, layoutResource, android.R.layout.simple_list_item_single_choice, objects);
    }

    public StringListAdapter(Context context, int layoutResource, int dropDownViewResource, List<String> objects) {
        super(context, layoutResource, objects);
        setDropDownViewResource(dropDownViewResource);
        this.isNotEmpty.set(!isEmpty());
        this.isEmpty.set(isEmpty());
    }

    @Override
    public void notifyDataSetChanged() {
        this.isNotEmpty.set(!isEmpty());
        this.isEmpty.set(isEmpty());
        // The flags are updated before observers are notified, so they already hold the new state
        // when observers react.
        super.notifyDataSetChanged();
    }

}
