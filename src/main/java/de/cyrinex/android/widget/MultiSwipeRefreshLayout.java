package de.cyrinex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MultiSwipeRefreshLayout extends SwipeRefreshLayout
{

	public View[] swipeableChildren;
	public boolean hasMeasured = false;
	public boolean pendingRefreshing = false;

	public MultiSwipeRefreshLayout(Context context)
	{
		super(context);
	}

	public MultiSwipeRefreshLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Checks whether the given view can scroll up.
	 *
	 * @param child view to check
	 * @return whether the view can scroll up
	 */
	public static boolean canScrollUp(View child)
	{
		final int SCROLL_DIR_UP = -1;
		return ViewCompat.canScrollVertically(child, SCROLL_DIR_UP);
	}

	@Override
	public boolean canChildScrollUp()
	{
		// Returning true blocks the refresh gesture. Refresh is allowed only when a shown
		// swipeable child cannot scroll up, and it is always blocked when no children are set.
		if (swipeableChildren != null && swipeableChildren.length > 0)
		{
			for (View swipeableChild : swipeableChildren)
			{
				// only respect views that are shown
				if (swipeableChild != null && swipeableChild.isShown())
				{
					if (!canScrollUp(swipeableChild))
					{
						return false;
					}
				}
			}
		}
		return true;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		if (!hasMeasured)
		{
			hasMeasured = true;
			// A refreshing state requested before the first measure is applied here, once.
			setRefreshing(pendingRefreshing);
		}
	}

	@Override
	public void setRefreshing(boolean refreshing)
	{
		// Until the first measure, the requested state is only stored and is applied by onMeasure.
		if (hasMeasured)
			super.setRefreshing(refreshing);
		else
			pendingRefreshing = refreshing;
	}

	/**
	 * Sets which direct child views' "can scroll up" status should
	 * be evaluated to determine when the def behavior
	 * should be suspended.
	 *
	 * @param childViewIds the ids of the direct child views
	 */
	public void setSwipeableChildren(int... childViewIds)
	{
		swipeableChildren = new View[childViewIds.length];
		for (int i = 0; i < childViewIds.length; i++)
		{
			// Only direct children are meant here. An id that is not found leaves a null entry,
			// which canChildScrollUp skips.
			swipeableChildren[i] = findViewById(childViewIds[i]);
		}
	}
}
