/*
 * Shows its inflated children as items of an inner RecyclerView, laid out in a single line or in a
 * grid of numColumns, with configurable gaps. Construction reads the attributes, builds the
 * RecyclerView and applies orientation and span count to its layout manager. onFinishInflate
 * copies the children into a ViewOrderAdapter and subscribes to those that report visibility. The
 * first onMeasure then moves the children out of this layout and installs the RecyclerView with
 * that adapter. SpacingItemDecoration reads the spacing, orientation and column fields on every
 * offset pass.
 */
package de.cyrinex.android.widget.cards;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import ui.recycler.animation.BaseItemAnimator;

import app.core.ui.res.R;
import app.core.ui.widget.VisibilityAware;
import app.ui.ordering.ViewOrderAdapter;

/**
 * Shows its children inside an inner {@link androidx.recyclerview.widget.RecyclerView}, oriented vertically or
 * horizontally or in columns, and follows their visibility through the {@link VisibilityAware}-API.
 *
 */
public class CardLayout extends FrameLayout implements VisibilityAware.OnVisibilityChangedListener {

    /**
     * Built from this layout's own attrs, so a layoutManager attribute on the CardLayout decides
     * its layout manager. It is attached as a child only on the first measure.
     */
    public RecyclerView recyclerView;
    /**
     * Null until onFinishInflate finds at least one child.
     */
    public ViewOrderAdapter adapter;
    public int numColumns = 1;
    public int orientation;
    /**
     * Pixel values from getDimension. The 2f defaults are used as raw pixels.
     */
    public float verticalSpacing;
    public float horizontalSpacing;
    public List<View> childViews;

    public CardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs, 0);
    }

    public CardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    private void populateChildren() {
        // The adapter gets a separate list copy, so childViews keeps the inflation order as its
        // own list.
        childViews = new ArrayList<View>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            childViews.add(child);
        }
        adapter = new ViewOrderAdapter(new ArrayList<View>(childViews));
        registerVisibilityListeners(childViews);
    }

    private void setupRecyclerView(AttributeSet attrs, int defStyleAttr) {
        recyclerView = new RecyclerView(getContext(), attrs);
        recyclerView.setHasFixedSize(false);
        // The RecyclerView's manager must be a LinearLayoutManager (GridLayoutManager is one) or a
        // StaggeredGridLayoutManager here, otherwise setOrientation throws during construction.
        setOrientation(orientation);
        setNumColumns(numColumns);

        // Offsets depend on position; for example, the last linear item has no trailing gap. They
        // are therefore recomputed after each item animation, such as when a child is hidden or
        // shown.
        recyclerView.setItemAnimator(new BaseItemAnimator() {
            @Override
            public void onItemAnimationFinished(RecyclerView.ViewHolder item) {
                super.onItemAnimationFinished(item);
                recyclerView.invalidateItemDecorations();
            }
        });
        recyclerView.addItemDecoration(new SpacingItemDecoration());
    }

    /**
     * Returns the layout manager of the inner {@link androidx.recyclerview.widget.RecyclerView}.
     */
    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    private void readAttributes(AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.CardLayout);

        orientation = a.getInt(R.styleable.CardLayout_orientation, LinearLayout.VERTICAL);
        verticalSpacing = a.getDimension(R.styleable.CardLayout_android_verticalSpacing, 2f);
        horizontalSpacing = a.getDimension(R.styleable.CardLayout_android_horizontalSpacing, 2f);
        numColumns = a.getInteger(R.styleable.CardLayout_android_numColumns, 1);

        a.recycle();
        // Runs after the fields are set, because setupRecyclerView applies orientation and
        // numColumns to the new layout manager.
        setupRecyclerView(attrs, defStyleAttr);
    }

    private void registerVisibilityListeners(List<View> childViews) {
        for (View childView : childViews) {
            // Only children implementing VisibilityAware, such as Card, can report changes. Other
            // children are not followed.
            VisibilityAware visibilityAware = childView instanceof VisibilityAware ? (VisibilityAware) childView : null;
            if (visibilityAware != null) {
                visibilityAware.setOnVisibilityChangedListener(this);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        // Without children no adapter is created and childViews stays null.
        if (getChildCount() > 0) {
            populateChildren();
        }
        super.onFinishInflate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // True only on the first measure, before the RecyclerView is attached. Later measures skip
        // this block.
        if (recyclerView.getParent() == null) {
            if (childViews != null) {
                for (View childView : childViews) {
                    // The inflated children leave this FrameLayout, because a view can have only
                    // one parent and they are now held by the adapter.
                    removeView(childView);
                }
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addView(recyclerView, params);
            // With no inflated children the adapter is still null here.
            recyclerView.setAdapter(adapter);
            // super.onMeasure ran before the RecyclerView was added, so it is measured here once
            // with the same specs.
            recyclerView.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if (adapter != null) {
            // INVISIBLE and GONE both count as not visible.
            adapter.onVisibilityChanged(changedView, visibility == VISIBLE);
        }
    }

    /**
     * The span count reaches only staggered or plain grid managers. The adapter is notified only
     * once it exists; during construction it does not yet exist.
     */
    public void setNumColumns(int numColumns) {
        this.numColumns = numColumns;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager gridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            gridLayoutManager.setSpanCount(numColumns);
        }
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanCount(numColumns);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grid managers take this branch too.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            linearLayoutManager.setOrientation(orientation);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            manager.setOrientation(orientation);
        } else {
            throw new IllegalArgumentException(
                    String.format("LayoutManager of type %s doesn't support orientation", layoutManager.getClass()));
        }
    }

    /**
     * An {@link androidx.recyclerview.widget.RecyclerView.ItemDecoration} that applies the configured spacing
     * between the cards.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * Splits horizontalSpacing between neighbours. With 3 columns and 10px, span 0 gets right
         * 5, span 1 gets left 5 and right 5, and span 2 gets left 5, so adjacent columns are 10px
         * apart and the outer edges get nothing. The cast truncates, so 3px gives 1px per side.
         * Every item, the last row included, gets verticalSpacing below it.
         */
        private void applyGridOffsets(Rect outRect, GridLayoutManager.LayoutParams gridParams) {
            int position = gridParams.getSpanIndex();
            if (position < numColumns - 1) {
                outRect.right = (int) (horizontalSpacing / 2f);
            }
            if (position > 0) {
                outRect.left = (int) (horizontalSpacing / 2f);
            }
            outRect.bottom = (int) verticalSpacing;
        }

        /**
         * Same split as applyGridOffsets, using the span index the staggered manager gave the
         * item.
         */
        private void applyStaggeredOffsets(Rect outRect, StaggeredGridLayoutManager.LayoutParams layoutParams) {
            int position = layoutParams.getSpanIndex();
            if (position < numColumns - 1) {
                outRect.right = (int) (horizontalSpacing / 2f);
            }
            if (position > 0) {
                outRect.left = (int) (horizontalSpacing / 2f);
            }
            outRect.bottom = (int) verticalSpacing;
        }

        /**
         * Only items before the last adapter item get a trailing gap, so the final card has no spacing
         * after it.
         */
        private void applyLinearOffsets(RecyclerView parent, View view, Rect outRect) {
            if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount() - 1) {
                // LinearLayout.VERTICAL and LinearLayoutManager.VERTICAL share the value 1, so the
                // attribute value compares correctly. A horizontal list gets its gap on the right.
                if (orientation == LinearLayoutManager.VERTICAL) {
                    outRect.bottom = (int) verticalSpacing;
                } else {
                    outRect.right = (int) horizontalSpacing;
                }
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // The order matters: GridLayoutManager is a LinearLayoutManager, so testing linear
            // first would give grid items single-line gaps. The casts rely on the view's params
            // matching its layout manager.
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                applyStaggeredOffsets(outRect, (StaggeredGridLayoutManager.LayoutParams) layoutParams);
            } else if (getLayoutManager() instanceof GridLayoutManager) {
                applyGridOffsets(outRect, (GridLayoutManager.LayoutParams) layoutParams);
            } else if (getLayoutManager() instanceof LinearLayoutManager) {
                applyLinearOffsets(parent, view, outRect);
            }
        }
    }
}
