/*
 * List and spinner adapter for objects with ids. It shows each item's label, toString by default,
 * in a text view and keeps two observable flags in step with whether the list is empty. Views are
 * filled through a holder cached on the view under TAG_KEY, shared by getView and getDropDownView.
 * getView relies on bindItem having stored that holder before it makes the text single-line with
 * an end ellipsis.
 */
package app.ui.list2;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import de.cyrinex.tam.R;
import de.cyrinex.tam.server.model.mobile.auftraege.SerializedObject;

import app.list.adapter.ListAdapterBase;

import minezo.binding.observables.BooleanObservable;

import java.util.List;

public class ObjectListAdapter<T extends SerializedObject> extends ListAdapterBase<T> {

    /**
     * Both flags are refreshed only in the constructor and in notifyDataSetChanged.
     */
    public BooleanObservable isNotEmpty = new BooleanObservable();
    public BooleanObservable isEmpty = new BooleanObservable();

    /**
     * A resource id is used only as the tag key, so the holder does not clash with other tags set
     * on the same view.
     */
    public static final int TAG_KEY = R.id.legacyGridLayout;

    public ObjectListAdapter(Context context, List<T> objects) {
        this(context, android.R.layout.simple_list_item_1, objects);
    }

    public ObjectListAdapter(Context context, int resourceId, List<T> objects) {
        this(context, resourceId, android.R.layout.simple_list_item_single_choice, objects);
    }

    public ObjectListAdapter(Context context, int layoutResource, int dropDownViewResource, List<T> objects) {
        super(context, layoutResource, objects);
        this.isNotEmpty.set(!isEmpty());
        this.isEmpty.set(isEmpty());
        setDropDownViewResource(dropDownViewResource);
    }

    @Nullable
    public T getItem(@Nullable Long id) {
        // Linear search over the current items by id; a null or unknown id gives null.
        if (id == null) {
            return null;
        }
        for (int i = 0; i < getCount(); i++) {
            // id is unboxed here, so the comparison is by value, not by reference.
            if (getItemId(i) == id) {
                return getItem(i);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the item itself, so it stays stable when items move position.
        return super.getItem(position).getId();
    }

    @Override
    public void notifyDataSetChanged() {
        this.isNotEmpty.set(!isEmpty());
        this.isEmpty.set(isEmpty());
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = super.getView(position, convertView, parent);
        // bindItem must leave a holder under TAG_KEY, as fillView does, because the next line
        // reads it without a null check.
        bindItem(view, getItem(position));
        final ViewHolder holder = (ViewHolder) view.getTag(TAG_KEY);
        holder.text.setSingleLine(true);
        holder.text.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    public void bindItem(View view, T item) {
        fillView(view, item);
    }

    public void fillView(View view, T item) {
        ViewHolder holder = (ViewHolder) view.getTag(TAG_KEY);
        if (holder == null) {
            holder = new ViewHolder();
            holder.text = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(TAG_KEY, holder);
        }
        // A null item shows an empty label.
        holder.text.setText(item != null ? toLabel(item) : "");
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        final View view = super.getDropDownView(position, convertView, parent);
        fillView(view, getItem(position));
        return view;
    }

    /**
     * Override to change the shown text; FilterableObjectAdapter also filters against this label.
     */
    public String toLabel(T item) {
        return item.toString();
    }

    public static class ViewHolder {
        public TextView text;
    }
}
