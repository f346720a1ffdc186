/*
 * A CardView that tells one registered listener when setVisibility actually changes its
 * visibility. Setting the value it already has is not reported. CardLayout registers itself as
 * this listener for such children.
 */
package de.cyrinex.android.widget.cards;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import app.core.ui.widget.VisibilityAware;

public class Card extends CardView implements VisibilityAware {

    /**
     * Only one listener is held. A later call replaces it, and passing null stops the reports.
     */
    public OnVisibilityChangedListener visibilityListener;

    public Card(Context context) {
        super(context);
    }

    public Card(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Card(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Compared before super.setVisibility, because afterwards getVisibility already returns
        // the new value and the change could no longer be detected.
        boolean visibilityChanged = visibility != getVisibility();
        super.setVisibility(visibility);

        if (visibilityChanged && this.visibilityListener != null) {
            this.visibilityListener.onVisibilityChanged(this, visibility);
        }
    }
}
