/*
 * Item animator with a hook that runs after each item animation ends; subclasses override
 * onItemAnimationFinished, which does nothing here.
 */
package ui.recycler.animation;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Default item animator that tells subclasses when the animation of an item has finished.
 */
public class BaseItemAnimator extends DefaultItemAnimator {

    @Override
    public void onAnimationFinished(RecyclerView.ViewHolder viewHolder) {
        // The parent's handling runs first, so the hook runs only after the default animator is
        // done with the holder.
        super.onAnimationFinished(viewHolder);
        onItemAnimationFinished(viewHolder);
    }

    /**
     * Called after any animation of the item (add, remove, move, change) has finished.
     */
    public void onItemAnimationFinished(RecyclerView.ViewHolder item) {
    }
}
