/*
 * Connects a ClearListener to the clear-icon handling of ClearButtonTouchListener by adapting it
 * with a method reference.
 */
package app.list.adapter;

import android.widget.TextView;

/**
 * Shows a clear icon in a text view while it holds text; touching the icon tells the listener to
 * clear the text.
 */
public class ClearHelper extends ClearButtonTouchListener {

    public ClearHelper(TextView textView) {
        super(textView);
    }

    public void attach(ClearListener listener) {
        setClearListener(listener::clear);
    }

    /**
     * Clears the text when the clear icon is touched.
     */
    public interface ClearListener {

        void clear();
    }
}
