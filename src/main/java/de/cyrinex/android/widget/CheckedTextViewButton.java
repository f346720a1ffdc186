/*
 * Checked text view that flips its checked state on each click and can take focus, also in touch
 * mode, like a toggle button.
 */
package de.cyrinex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public class CheckedTextViewButton extends AppCompatCheckedTextView
{

	public CheckedTextViewButton(final Context context)
	{
		// Unlike the other constructors, this one does not call initClickable, so a view created
		// in code does not toggle on click.
		super(context);
	}

	public CheckedTextViewButton(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		initClickable(attrs);
	}

	public CheckedTextViewButton(final Context context, final AttributeSet attrs,
			final int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initClickable(attrs);
	}

	private void initClickable(final AttributeSet attrs)
	{
		setClickable(true);
		setFocusable(true);
		setFocusableInTouchMode(true);
		// This listener toggles the state; a later setOnClickListener call replaces it and stops
		// the toggling.
		setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toggle();
			}

		});
	}
}
