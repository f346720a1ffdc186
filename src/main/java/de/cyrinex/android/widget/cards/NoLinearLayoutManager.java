/*
 * A LinearLayoutManager that reports it can scroll in neither direction, so its RecyclerView does
 * no scrolling itself. Being a LinearLayoutManager, it receives CardLayout's orientation and
 * single-line spacing. The four-argument constructor suits a layoutManager named in XML.
 */
package de.cyrinex.android.widget.cards;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class NoLinearLayoutManager extends LinearLayoutManager {
    public NoLinearLayoutManager(Context context) {
        super(context);
    }

    public NoLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NoLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
