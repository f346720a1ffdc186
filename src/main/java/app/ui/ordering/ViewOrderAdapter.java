/*
 * Lists a fixed set of already-built views in a RecyclerView, showing only those whose visibility
 * is VISIBLE, in their original order. Each view's index in allViews is stored as a tag and serves
 * as its view type, so onCreateViewHolder returns a holder around that same view. A caller sets a
 * view's visibility first and then calls onVisibilityChanged, which rebuilds visibleViews and
 * sends the matching insert or remove notice.
 */
package app.ui.ordering;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.R;

import org.apache.commons.collections4.Predicate;

import java.util.ArrayList;
import java.util.List;
import org.apache.commons.collections4.CollectionUtils;

public class ViewOrderAdapter extends RecyclerView.Adapter<ViewOrderAdapter.ItemHolder> {

    public static final Predicate<View> visibleFilter = new Predicate<View>() {
        @Override
        public boolean evaluate(View object) {
            return object.getVisibility() == View.VISIBLE;
        }
    };

    public final int orderTagKey = R.id.card_order;
    public List<View> allViews;
    public List<View> visibleViews;

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(View itemView) {
            super(itemView);
        }
    }

    public ViewOrderAdapter(List<View> allViews) {
        this.allViews = allViews;
        // Tags are set only here, so a view keeps its type and its relative order however its
        // visibility later changes.
        for (int i = 0; i < allViews.size(); i++) {
            View v = allViews.get(i);
            v.setTag(orderTagKey, i);
        }
        refreshVisible();
    }

    private void refreshVisible() {
        visibleViews = new ArrayList<>(CollectionUtils.select(allViews, visibleFilter));
    }

    private void updateVisibility(View view, boolean visible) {
        if (visible) {
            // position in the list that already contains the shown view
            refreshVisible();
            int i = visibleViews.indexOf(view);
            if (i > -1) {
                // Example: allViews [A, B, C] with B hidden gives [A, C]; showing B refreshes to
                // [A, B, C] and notifies an insertion at 1.
                notifyItemInserted(i);
            }
        } else {
            // position the view had before it was hidden
            int i = visibleViews.indexOf(view);
            refreshVisible();
            if (i > -1) {
                notifyItemRemoved(i);
            }
        }
    }

    public void onVisibilityChanged(View view, boolean visible) {
        updateVisibility(view, visible);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (View view : allViews) {
            // Matches the Integer tag against the boxed viewType; the existing view is wrapped and
            // no new view is inflated.
            if (view.getTag(orderTagKey).equals(viewType)) {
                return new ItemHolder(view);
            }
        }
        throw new IllegalArgumentException("ViewType unknown " + viewType);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return visibleViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the allViews index, not the visible position: C in [A, C] is at position 1 but
        // has type 2.
        return (int) visibleViews.get(position).getTag(orderTagKey);
    }
}
