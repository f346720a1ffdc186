/*
 * Ties a clear icon's action to an owner: attach routes the icon's clear callback to the owner's
 * reset.
 */
package app.core.lib.adapter;

import android.widget.TextView;

import app.list.adapter.ClearButtonTouchListener;

/**
 * Shows a clear icon in a text view while it holds text; touching the icon resets the owner.
 */
public class TextFilter extends ClearButtonTouchListener {

    public TextFilter(TextView textView) {
        super(textView);
    }

    public void attach(Owner owner) {
        setClearListener(owner::reset);
    }

    /**
     * The view whose value the clear icon resets.
     */
    public interface Owner {

        void reset();
    }
}
