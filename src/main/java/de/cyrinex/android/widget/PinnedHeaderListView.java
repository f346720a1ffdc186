/*
 * ListView that draws one extra header view over its rows. When an adapter that implements
 * PinnedHeaderAdapter is set, the list asks it to create the header and passes it the scroll
 * events. The header is measured and laid out together with the list, and configureHeaderView, run
 * after every layout, asks the adapter for the state of the first visible position to show the
 * header, hide it, or shift it up and fade it. The header is never added as a child, so
 * dispatchDraw paints it by hand after the rows.
 */
package de.cyrinex.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List view that keeps the header of the section at the top pinned above the rows; the next
 * section's header pushes it up and fades it out.
 */
public class PinnedHeaderListView extends ListView {

    /**
     * Adapter of a list with pinned section headers; it also follows the list's scrolling.
     */
    public interface PinnedHeaderAdapter extends AbsListView.OnScrollListener {

        /** No pinned header is shown. */
        int PINNED_HEADER_GONE = 0;
        /** The pinned header is shown at the top. */
        int PINNED_HEADER_VISIBLE = 1;
        /** The pinned header is pushed up by the next section's header. */
        int PINNED_HEADER_PUSHED_UP = 2;

        /**
         * How the pinned header is shown when the row at the position is the first visible one.
         */
        int getPinnedHeaderState(int position);

        /**
         * Fills the pinned header for the section of the position; alpha is 0 to 255.
         */
        void configurePinnedHeader(View header, int position, int alpha);

        /**
         * Creates the view used as the pinned header; a null result means no header is drawn.
         */
        View createHeaderView(ViewGroup parent);
    }

    /**
     * Set only when the current adapter implements the interface, and cleared otherwise.
     */
    public PinnedHeaderAdapter pinnedHeaderAdapter;
    public View headerView;
    /**
     * Whether dispatchDraw paints the header; set by configureHeaderView.
     */
    public boolean headerVisible;
    /**
     * Header size from the last measure pass, used for every layout of the header.
     */
    public int headerWidth;
    public int headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An adapter with pinned headers gets its header view created and is told about scrolling.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof PinnedHeaderAdapter) {
            pinnedHeaderAdapter = (PinnedHeaderAdapter) adapter;
            headerView = pinnedHeaderAdapter.createHeaderView(this);
            // measureChild needs layout params, so default ones are added when the created view
            // has none.
            if (headerView != null && headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(generateDefaultLayoutParams());
            }
            // The adapter becomes the scroll listener, replacing any listener set before.
            setOnScrollListener(pinnedHeaderAdapter);
        } else {
            pinnedHeaderAdapter = null;
            headerView = null;
        }
        // Hidden until the next layout works out the state for the new data.
        headerVisible = false;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The header is measured against the list's own specs, so it can be as wide as the
            // list.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (headerView != null) {
            // Placed at the top first; configureHeaderView may then move it up.
            headerView.layout(0, 0, headerWidth, headerHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /**
     * Shows, hides or pushes up the pinned header for the first visible position.
     */
    public void configureHeaderView(int position) {
        if (headerView == null || pinnedHeaderAdapter == null) {
            return;
        }
        switch (pinnedHeaderAdapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                pinnedHeaderAdapter.configurePinnedHeader(headerView, position, 255);
                // Laid out again only when a push-up left it shifted, so a header already at the
                // top is not laid out on every call.
                if (headerView.getTop() != 0) {
                    headerView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View firstView = getChildAt(0);
                int y = 0;
                int alpha = 255;
                // Example: a header 40 px high and a first row ending at 10 px give y = -30 and
                // alpha = 255 * 10 / 40 = 63 with integer division; once the row's bottom reaches
                // 40 the header is back at 0 with full alpha.
                if (firstView != null && firstView.getBottom() < headerHeight) {
                    // The header moves up with the last row of its section and fades out.
                    y = firstView.getBottom() - headerHeight;
                    alpha = 255 * (headerHeight + y) / Math.max(1, headerHeight);
                }
                pinnedHeaderAdapter.configurePinnedHeader(headerView, position, alpha);
                if (headerView.getTop() != y) {
                    headerView.layout(0, y, headerWidth, headerHeight + y);
                }
                headerVisible = true;
                break;
            // Any other state, GONE included, hides the header.
            default:
                headerVisible = false;
                break;
        }
        // Invalidating makes dispatchDraw repaint with the new position and alpha.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && headerView != null) {
            // Drawn after super so the header lies over the rows.
            drawChild(canvas, headerView, getDrawingTime());
        }
    }
}
