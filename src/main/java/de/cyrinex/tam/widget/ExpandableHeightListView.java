/*
 * A ListView that, while expandToContent is true, measures itself tall enough to lay out all of
 * its items and writes that height into its own layout params; when the flag is false it measures
 * like a plain ListView.
 */
package de.cyrinex.tam.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ExpandableHeightListView extends ListView {

    public boolean expandToContent = true;

    public ExpandableHeightListView(Context context) {
        super(context);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (expandToContent) {
            // Measure with the largest possible height so the list lays out all of its items.
            int heightMode = View.MeasureSpec.AT_MOST;
            // Shifted right by two because MeasureSpec keeps the mode in the top two bits; a full
            // Integer.MAX_VALUE would spill into them.
            int heightSize = Integer.MAX_VALUE >> 2;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            android.view.ViewGroup.LayoutParams params = getLayoutParams();
            // Keeps the full measured height for later layout passes; this assumes the view
            // already has layout params from its parent.
            params.height = getMeasuredHeight();
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
