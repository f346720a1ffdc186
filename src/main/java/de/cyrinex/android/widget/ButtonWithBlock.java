/*
 * Button that offers key-up and touch events to a TouchBlocker first. When the blocker returns
 * true, the event counts as consumed and the button's normal handling is skipped; otherwise the
 * button handles the event as usual.
 */
package de.cyrinex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import app.list.adapter.TouchBlocker;

public class ButtonWithBlock extends AppCompatButton
{

	/**
	 * Created once for each button, right after the superclass constructor, so it exists before
	 * any event reaches the overrides below.
	 */
	public TouchBlocker touchBlocker = new TouchBlocker(this);

	public ButtonWithBlock(final Context context)
	{
		super(context);
	}

	public ButtonWithBlock(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ButtonWithBlock(final Context context, final AttributeSet attrs,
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
