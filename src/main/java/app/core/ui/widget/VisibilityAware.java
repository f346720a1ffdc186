/*
 * Contract for a view that lets one listener follow its visibility changes, passing the changed
 * view and its new visibility value.
 */
package app.core.ui.widget;

import android.view.View;

/**
 * A view that reports changes of its own visibility to one listener.
 */
public interface VisibilityAware {

    void setOnVisibilityChangedListener(OnVisibilityChangedListener listener);

    /**
     * Told when the visibility of a view changed, with the new visibility.
     */
    interface OnVisibilityChangedListener {

        void onVisibilityChanged(View changedView, int visibility);
    }
}
