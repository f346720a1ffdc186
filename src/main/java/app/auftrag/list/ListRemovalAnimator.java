/*
 * Animates removing an item from a ListView. animateRemoval finds the item by its stable id,
 * records the top of every other visible row keyed by item id, and on the next pre-draw either
 * slides the row out or goes straight to animateToSavedPositions. That method moves each row from
 * its recorded top to its new top and then empties the map. The item itself is taken out by the
 * caller's RemovalCallback.
 */
package app.auftrag.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListAdapter;
import android.widget.ListView;

import de.cyrinex.tam.R;

import java.util.HashMap;

import roboguice.util.Ln;

public class ListRemovalAnimator {

    /**
     * Duration in milliseconds of each row's vertical move.
     */
    public static final int ANIMATION_DURATION = 150;

    /**
     * Row tops from before the removal, keyed by adapter item id; filled by animateRemoval and
     * emptied by animateToSavedPositions.
     */
    public HashMap<Long, Integer> positionsByItemId = new HashMap<Long, Integer>();
    public ListView listView;

    public ListRemovalAnimator(ListView listView) {
        this.listView = listView;
    }

    private void animateTranslation(View view, float fromX, float toX, float fromY, float toY, Runnable onAnimationEnd) {

        view.animate().setDuration(ANIMATION_DURATION);

        if (fromX != toX) {
            ObjectAnimator tX = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, fromX, toX);
            tX.setDuration(ANIMATION_DURATION);
            tX.start();
            runOnAnimationEnd(tX, onAnimationEnd);
            // Clearing the runnable after attaching it to the X animator means it is attached at
            // most once: to X if X moves, otherwise to Y.
            onAnimationEnd = null;
        }

        if (fromY != toY) {
            ObjectAnimator tY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, fromY, toY);
            tY.setDuration(ANIMATION_DURATION);
            tY.start();
            runOnAnimationEnd(tY, onAnimationEnd);
        }
    }

    @SuppressLint("NewApi")
    private void runOnAnimationEnd(Animator animator, Runnable runnable) {
        if (runnable != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    runnable.run();
                }
            });
        }
    }

    /**
     * The callback fires 50 ms before the slide-out ends; with a 300 ms animation it runs after
     * 250 ms, then the animation is cancelled and the remaining rows move up.
     */
    public <T> void removeWithSlideOut(final View view, final T item, final RemovalCallback<T> callback) {
        final Animation animation = AnimationUtils.loadAnimation(listView.getContext(), R.anim.slide_out_left);

        view.startAnimation(animation);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.removeItemAndNotifyDataSetChanged(item);
                animation.cancel();
                animateToSavedPositions();
            }
        }, animation.getDuration() - 50);
    }

    public <T> void animateRemoval(long id, final RemovalCallback<T> callback) {

        final ListAdapter adapter = listView.getAdapter();

        // Without stable ids the tops saved by id could not be matched to rows after the data
        // changes, so nothing is removed.
        if (!adapter.hasStableIds()) {
            Ln.e("Adapter should habe stable ids, removal animation won't work properly");
            return;
        }

        // Linear scan for the adapter position whose item id matches; an unknown id logs a warning
        // and removes nothing.
        int position = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (id == adapter.getItemId(i)) {
                position = i;
                break;
            }
        }
        if (position < 0) {
            Ln.w("Auftrag wurde nicht gefunden %s", id);
            return;
        }

        // Child views are indexed from the first visible position, so a position 7 with first
        // visible 5 is child 2.
        int visibleIdx = position - listView.getFirstVisiblePosition();
        final View removedView = listView.getChildAt(visibleIdx);
        @SuppressWarnings("unchecked")
        final T removedItem = (T) adapter.getItem(position);
        final ViewTreeObserver observer;

        /*
         * The item has no visible view, so it is removed without animation
         */
        if (removedView == null) {
            callback.removeItemAndNotifyDataSetChanged(removedItem);
            return;
        }

        /*
         * We save the position of the views before removing. In the next layout pass,
         * the not-removed views are animated from their invalid position to the actual
         * list view positions
         */
        int firstVisible = listView.getFirstVisiblePosition();

        // Every visible row except the removed one records its current top under its item id.
        for (int i = 0; i < listView.getChildCount(); ++i) {
            final View child = listView.getChildAt(i);
            if (child != removedView) {
                long idOfView = adapter.getItemId(i + firstVisible);
                positionsByItemId.put(idOfView, child.getTop());
            }
        }

        // True only when the position lies within the visible range; only then is the slide-out
        // played.
        final boolean animateRemoval = position >= listView.getFirstVisiblePosition() && position <= listView.getLastVisiblePosition();

        /*
         * An item outside the visible range is removed right away
         */
        if (!animateRemoval) {
            callback.removeItemAndNotifyDataSetChanged(removedItem);
        }
        else {
            listView.invalidate();
        }

        observer = listView.getViewTreeObserver();
        // The listener removes itself and acts once, on the first draw after the list changed or
        // was invalidated.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                observer.removeOnPreDrawListener(this);
                if (animateRemoval) {
                    removeWithSlideOut(removedView, removedItem, callback);
                }
                else {
                    animateToSavedPositions();
                }
                return true;
            }

        });
    }

    /**
     * Gives each visible row a start offset and animates its Y translation from that offset to
     * zero, so rows appear to glide to their new places.
     */
    public void animateToSavedPositions() {

        int firstVisible = listView.getFirstVisiblePosition();

        boolean firstItem = true;
        for (int i = 0; i < listView.getChildCount(); ++i) {
            final View childView = listView.getChildAt(i);

            final long id = listView.getAdapter().getItemId(firstVisible + i);
            Integer startTop = positionsByItemId.get(id);
            int top = childView.getTop();

            // A row with no saved top was not visible before and moves in by one row height plus
            // divider: from above for the first child, else from below. With top 200, height 90
            // and divider 10, the start is 300 and the delta 100.
            if (startTop == null) {
                int childHeight = childView.getHeight() + listView.getDividerHeight();
                startTop = i <= 0 ? top - childHeight : top + childHeight;
            }

            int delta = startTop - top;
            if (delta != 0) {
                // Only the first row that moves gets the runnable that enables the list again;
                // when no row moves it is never run.
                animateTranslation(childView, 0, 0, delta, 0, (firstItem ? new Runnable() {
                    @Override
                    public void run() {
                        listView.setEnabled(true);
                    }
                } : null));

                firstItem = false;
            }
        }
        // Clearing prevents tops from this removal being reused by the next one.
        positionsByItemId.clear();
    }

    /**
     * Implemented by the caller to remove the item from the adapter's data and notify the adapter;
     * called once for each removal.
     */
    public interface RemovalCallback<T> {

        void removeItemAndNotifyDataSetChanged(T item);
    }

    /**
     * Animation listener whose three methods do nothing.
     */
    public static class EmptyAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationEnd(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }
}
