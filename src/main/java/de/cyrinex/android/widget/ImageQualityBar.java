/*
 * Seek bar from 0 to 100 that lets only multiples of 50 through. Its listener wrapper snaps any
 * other progress down to the step below. The snap's own callback reaches the caller's listener,
 * carrying whether the original change came from the user.
 */
package de.cyrinex.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class ImageQualityBar extends SeekBar
{

	public ImageQualityBar(final Context context)
	{
		super(context);
		configureSteps();
	}

	public ImageQualityBar(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		configureSteps();
	}

	public ImageQualityBar(final Context context, final AttributeSet attrs,
			final int defStyle)
	{
		super(context, attrs, defStyle);
		configureSteps();
	}

	private void configureSteps()
	{
		// Adds 50 to whatever progress the superclass constructor set; the steps are then 0, 50
		// and 100.
		incrementProgressBy(50);
		setMax(100);
	}

	@Override
	public void setOnSeekBarChangeListener(final OnSeekBarChangeListener listener)
	{
		super.setOnSeekBarChangeListener(new OnSeekBarChangeListener()
		{
			// Holds the fromUser flag of the change being snapped while setProgress re-enters
			// onProgressChanged.
			private boolean snapFromUser;

			@Override
			public void onProgressChanged(final SeekBar seekbar, final int progress, final boolean fromUser)
			{
				if (progress % 50 != 0) {
					// Rounds down to a step: 74 gives 1 * 50 = 50, and 49 gives 0.
					int temp = (progress / 50) * 50;
					snapFromUser = fromUser;
					try {
						// Calls onProgressChanged again with a multiple of 50 and fromUser false,
						// so the caller only ever sees step values.
						setProgress(temp); // Snap to step size
					}
					finally {
						// Reset in finally so that later changes made in code are not reported as
						// coming from the user.
						snapFromUser = false;
					}
				}
				else {
					listener.onProgressChanged(seekbar, progress, fromUser || snapFromUser);
				}
			}

			@Override
			public void onStartTrackingTouch(final SeekBar seekbar)
			{
				listener.onStartTrackingTouch(seekbar);
			}

			@Override
			public void onStopTrackingTouch(final SeekBar seekbar)
			{
				listener.onStopTrackingTouch(seekbar);
			}
		});
	}
}
