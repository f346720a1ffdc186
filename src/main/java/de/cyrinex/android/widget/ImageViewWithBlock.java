/*
 * Image view that offers key-up and touch events to a TouchBlocker first. When the blocker returns
 * true, the event counts as consumed and the view's own handling is skipped; otherwise the image
 * view handles the event normally.
 */
package de.cyrinex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.list.adapter.TouchBlocker;

public class ImageViewWithBlock extends AppCompatImageView
{

	/**
	 * Created once for each view, right after the superclass constructor, so it exists before any
	 * event reaches the overrides below.
	 */
	public TouchBlocker touchBlocker = new TouchBlocker(this);

	public ImageViewWithBlock(final Context context)
	{
		super(context);
	}

	public ImageViewWithBlock(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ImageViewWithBlock(final Context context, final AttributeSet attrs,
			final int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event)
	{
		return this.touchBlocker.handleKeyUp(keyCode, event) ||
				super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event)
	{
		return this.touchBlocker.handleTouch(event) || super.onTouchEvent(event);
	}
}
