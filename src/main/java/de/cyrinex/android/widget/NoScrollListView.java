/*
 * A list view with scroll bars turned off that measures itself tall enough for every row, so it
 * never needs to scroll.
 */
package de.cyrinex.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView
{
	public NoScrollListView(Context context)
	{
		super(context);
		disableScrollBars();
	}

	public NoScrollListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		disableScrollBars();
	}

	public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		disableScrollBars();
	}

	@TargetApi(21)
	public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		disableScrollBars();
	}

	private void disableScrollBars()
	{
		setVerticalScrollBarEnabled(false);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// With an unspecified height the list measures its padding, both fading edges and one row;
		// the two subtractions below leave only that row's height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED));
		int height = getMeasuredHeight();

		height -= (getListPaddingTop() + getListPaddingBottom());
		height -= (getVerticalFadingEdgeLength() * 2);

		// Every row is taken to be as tall as the first. With padding 8+8, no fading edge and a
		// measured height of 66, a row is 50, so 4 rows give 216.
		height = (getListPaddingTop() + getListPaddingBottom()) + (height * getCount());
		setMeasuredDimension(getMeasuredWidth(), height);
	}
}
