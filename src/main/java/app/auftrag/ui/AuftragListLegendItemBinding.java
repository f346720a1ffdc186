/*
 * Declares the typed binding for the auftrag_list_legend_item layout, with a drawable variable and
 * a text variable. Neither variable is observable, so the concrete binding updates the views only
 * when a setter or a refresh runs. The setters are abstract and the getters return the last value
 * set, or null before that. The static inflate and bind overloads create or attach an instance,
 * and the short forms pass DataBindingUtil's default component to the longer ones.
 */
package app.auftrag.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AuftragListLegendItemBinding extends ViewDataBinding {
    @Bindable
    public Drawable mDrawable;
    @Bindable
    public CharSequence mText;

    /**
     * The implementation passes 0, because it registers no observable slots.
     */
    public AuftragListLegendItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Abstract so that the implementation can mark a dirty bit and request a rebind along with
     * storing the value.
     */
    public abstract void setDrawable(@Nullable Drawable drawable);

    @Nullable
    public Drawable getDrawable() {
        return mDrawable;
    }

    @Nullable
    public CharSequence getText() {
        return mText;
    }

    public abstract void setText(@Nullable CharSequence text);

    /**
     * With attachToRoot false, root only supplies layout parameters for the new row.
     */
    @NonNull
    public static AuftragListLegendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AuftragListLegendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, de.cyrinex.tam.R.layout.auftrag_list_legend_item, root, attachToRoot, component);
    }

    @NonNull
    public static AuftragListLegendItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AuftragListLegendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, which leaves the root view detached.
        return ViewDataBinding.inflateInternal(inflater, de.cyrinex.tam.R.layout.auftrag_list_legend_item, null, false, component);
    }

    /**
     * Attaches to an existing view of this layout instead of inflating a new one.
     */
    public static AuftragListLegendItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AuftragListLegendItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (AuftragListLegendItemBinding)ViewDataBinding.bind(component, view, de.cyrinex.tam.R.layout.auftrag_list_legend_item);
    }
}
