/*
 * Edit text that registers itself with a ClearHelper as its clear listener, so the helper can
 * empty the field through clear().
 */
package de.cyrinex.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import app.list.adapter.ClearHelper;

public class ClearableEditText extends AppCompatEditText implements ClearHelper.ClearListener
{

	public Drawable clearIcon;

	public ClearableEditText(final Context context)
	{
		super(context);
		setupClearer();
	}

	public ClearableEditText(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		setupClearer();
	}

	public ClearableEditText(final Context context, final AttributeSet attrs,
			final int defStyle)
	{
		super(context, attrs, defStyle);
		setupClearer();
	}

	/*
	 * (non-Javadoc)
	 * @see app.list.adapter.ClearHelper.ClearListener#clear()
	 */
	@Override
	public void clear()
	{
		// A null text leaves the field empty.
		setText(null);
	}

	private void setupClearer()
	{
		// Each constructor makes its own helper and passes this view both to the helper's
		// constructor and to attach.
		final ClearHelper clearHelper = new ClearHelper(this);
		clearHelper.attach(this);
	}
}
