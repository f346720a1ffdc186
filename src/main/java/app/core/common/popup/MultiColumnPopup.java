/*
 * Wraps a PopupWindow whose content is a GridView and offers the setters of a list popup, so
 * callers can use it in place of one. Setters either store a value that show reads later (anchor,
 * width) or pass it straight to the window or the grid. show must run after setAnchorView, because
 * it reads the anchor's width and places the popup below the anchor. Item clicks go through the
 * grid to whichever listener is set at the moment of the click.
 */
package app.core.common.popup;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * Drop-down popup below an anchor view that shows its adapter's rows in a grid: a fixed number of
 * columns, or as many columns of the set width as fit.
 */
public class MultiColumnPopup {

    public final PopupWindow popup;
    public final GridView grid;
    public View anchor;
    public ListAdapter adapter;
    public AdapterView.OnItemClickListener itemClickListener;
    /** Popup width in pixels; zero or less means the anchor's width. */
    public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    /** Position of a prompt row; this popup has no prompt row, so it is only kept. */
    public int promptPosition;

    public MultiColumnPopup(Context context, AttributeSet attrs) {
        popup = new PopupWindow(context, attrs, android.R.attr.listPopupWindowStyle);
        grid = new GridView(context);
        // With auto-fit and stretched columns, the grid fits as many columns of the column width
        // as the popup width allows and spreads the remaining space across them.
        grid.setNumColumns(GridView.AUTO_FIT);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        // The listener field is read on every click, so a listener set after construction, or
        // cleared to null, takes effect at once.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
        });
        popup.setContentView(grid);
        popup.setOutsideTouchable(true);
    }

    public void setAnchorView(View anchor) {
        this.anchor = anchor;
    }

    /**
     * A modal popup takes the focus and the touches until it is dismissed.
     */
    public void setModal(boolean modal) {
        popup.setFocusable(modal);
    }

    public void setPromptPosition(int position) {
        this.promptPosition = position;
    }

    public void setBackgroundDrawable(Drawable background) {
        popup.setBackgroundDrawable(background);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setSoftInputMode(int mode) {
        popup.setSoftInputMode(mode);
    }

    public void setInputMethodMode(int mode) {
        popup.setInputMethodMode(mode);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        grid.setAdapter(adapter);
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Width of the drop-down in pixels, or MATCH_PARENT/WRAP_CONTENT for the anchor's width.
     */
    public void setDropDownWidth(int width) {
        // Sets the same field as setWidth. MATCH_PARENT and WRAP_CONTENT are negative, so show
        // treats both as the anchor's width.
        this.width = width;
    }

    /**
     * Width of each column; the grid fits as many columns of this width as there is room for,
     * unless a column count is set.
     */
    public void setColumnWidth(int columnWidth) {
        // Zero or less is ignored, and the previous column width stays.
        if (columnWidth > 0) {
            grid.setColumnWidth(columnWidth);
        }
    }

    public void setNumColumns(int numColumns) {
        // Zero or less restores auto-fit; for example, setNumColumns(0) goes back to as many
        // columns as fit.
        grid.setNumColumns(numColumns > 0 ? numColumns : GridView.AUTO_FIT);
    }

    public GridView getListView() {
        return grid;
    }

    /**
     * Scrolls to the row at the position and marks it as chosen.
     */
    public void setSelection(int position) {
        // Out-of-range positions and a missing adapter are ignored; for example, position 5 with 5
        // items does nothing.
        if (position >= 0 && adapter != null && position < adapter.getCount()) {
            grid.setItemChecked(position, true);
            grid.setSelection(position);
        }
    }

    /**
     * Shows the popup below the anchor, or moves and resizes it when it is already showing.
     */
    public void show() {
        // Example: width MATCH_PARENT (-1) with a 300 px anchor gives a 300 px popup, while width
        // 400 gives 400 px whatever the anchor's width.
        int popupWidth = width > 0 ? width : anchor.getWidth();
        if (popup.isShowing()) {
            // An open popup is moved and resized in place, not shown a second time.
            popup.update(anchor, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            popup.setWidth(popupWidth);
            popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.showAsDropDown(anchor);
        }
    }

    public void dismiss() {
        popup.dismiss();
    }

    public boolean isShowing() {
        return popup.isShowing();
    }
}
