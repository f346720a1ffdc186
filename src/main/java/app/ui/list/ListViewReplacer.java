/*
 * Swaps a list fragment's android.R.id.list view for a view that the subclass creates.
 * replaceListView finds the list, notes its parent, its index and its layout parameters, removes
 * it and inserts the replacement into the same slot. The layout it was given is returned in every
 * case.
 */
package app.ui.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts a view of its own in place of the list view (android.R.id.list) of a list fragment's
 * standard layout, with the same layout parameters. For the list fragment to find its list, the
 * new view must be or contain a ListView with the id android.R.id.list.
 *
 * @param <T> the type of the view that takes the list's place
 */
public abstract class ListViewReplacer<T extends View> {

    /**
     * Creates the view that takes the list's place.
     */
    public abstract T createListView(Context context);

    /**
     * Replaces the list view inside the given layout and returns the layout; a layout without a
     * list view is returned unchanged.
     */
    public View replaceListView(View layout) {
        View listView = layout.findViewById(android.R.id.list);
        // No list view, or one without a ViewGroup parent, leaves the layout as it was.
        if (listView == null || !(listView.getParent() instanceof ViewGroup)) {
            return layout;
        }
        ViewGroup parent = (ViewGroup) listView.getParent();
        int index = parent.indexOfChild(listView);
        // Index and parameters are read before removal, so a list that was child 2 of a
        // LinearLayout comes back as child 2 with the same weight.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        parent.removeViewAt(index);

        T replacement = createListView(layout.getContext());
        // A view that already has a parent is detached first, since addView throws an
        // IllegalStateException for such a view.
        if (replacement.getParent() instanceof ViewGroup) {
            ((ViewGroup) replacement.getParent()).removeView(replacement);
        }
        parent.addView(replacement, index, params);
        return layout;
    }
}
