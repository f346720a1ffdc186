/*
 * Replaces the spinner's own selection popup with a multi-column drop-down. init builds a
 * DropDownPopup anchored to this view, setAdapter hands it the adapter wrapped in an
 * AdapterWrapper, and performClick opens it. Picking a cell sets the spinner's selection and
 * closes the popup. The popup is also closed on configuration changes and on detach.
 */
package de.cyrinex.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.SpinnerAdapter;

import app.device.DeviceUtils;
import app.core.common.popup.DropDownAdapter;
import app.core.common.popup.MultiColumnPopup;
import app.core.common.res.R;

public class MultiColumnSpinner extends SpinnerWithBlank
{
	/**
	 * Assigned in init, after the superclass constructor has returned, so setters that can run
	 * before that check it for null.
	 */
	public DropDownPopup popup;
	public int numColumns;

	public MultiColumnSpinner(Context context)
	{
		super(context);
		init(null);
	}

	public MultiColumnSpinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(attrs);
	}

	public MultiColumnSpinner(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(attrs);
	}

	public MultiColumnSpinner(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
	{
		super(context, attrs, defStyle, defStyleRes);

		init(attrs);
	}

	public MultiColumnSpinner(Context context, int mode)
	{
		super(context, mode);
		init(null);
	}

	private void init(AttributeSet attrs)
	{
		// set up
		popup = new DropDownPopup(getContext(), attrs);

		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MultiColumnSpinner);

		// The columnWidth attribute is read in pixels and is 0 when absent; on Jelly Bean and
		// later the popup also takes the spinner's current drop-down width.
		setColumnWidth((int) a.getDimension(R.styleable.MultiColumnSpinner_columnWidth, 0));
		if (DeviceUtils.hasJellyBean())
			popup.setDropDownWidth(getDropDownWidth());
		a.recycle();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// e.g. screen rotation
		if (popup != null && popup.isShowing())
			popup.dismiss();
	}

	@Override
	public void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		if (popup != null && popup.isShowing())
			popup.dismiss();
	}

	@Override
	public boolean performClick()
	{
		// Opens the custom popup without calling the superclass, and always reports the click as
		// handled.
		showPopup();
		return true;
	}

	@Override
	public void setAdapter(SpinnerAdapter adapter)
	{
		super.setAdapter(adapter);
		// The popup always receives a wrapped adapter, which is what lets DropDownPopup.getAdapter
		// cast to AdapterWrapper.
		popup.setAdapter(new AdapterWrapper(adapter));
	}

	public void setColumnWidth(int width)
	{
		if (popup != null)
			popup.setColumnWidth(width);
	}

	@Override
	public void setDropDownWidth(int pixels)
	{
		if (popup != null)
		{
			popup.setDropDownWidth(pixels);
			// On Jelly Bean and later the width also goes to the platform spinner through the API
			// 16 helper; older versions set it on the popup window instead.
			if (DeviceUtils.hasJellyBean())
				setDrowDownWidth4JellyBean(pixels);
			else
				popup.setWidth(pixels);

		}
	}

	public void setNumColumns(int numColumns)
	{
		// The popup is only told when the count differs, so a first call with 0 is not forwarded
		// because the field starts at 0.
		boolean changed = this.numColumns != numColumns;
		this.numColumns = numColumns;

		if (popup != null)
		{
			if (changed)
				popup.setNumColumns(numColumns);
		}
	}

	private void showPopup()
	{
		if (!popup.isShowing())
			popup.show();
	}

	@TargetApi(16)
	private void setDrowDownWidth4JellyBean(int width)
	{
		super.setDropDownWidth(width);
	}

	public class DropDownPopup extends MultiColumnPopup
	{
		public DropDownPopup(Context context, AttributeSet attrs)
		{
			super(context, attrs);
			if (DeviceUtils.hasJellyBean())
				setBackgroundDrawable(MultiColumnSpinner.this.getPopupBackground());
			else
				setBackgroundDrawable(context.getResources().getDrawable(R.drawable.menu_dropdown_panel_holo_light));
			setAnchorView(MultiColumnSpinner.this);
			setModal(true);
			setPromptPosition(0);

			// A click selects that position on the spinner and closes the popup.
			setOnItemClickListener((view, view1, position, id) -> {
				MultiColumnSpinner.this.setSelection(position);
				dismiss();
			});
		}

		@Override
		public AdapterWrapper getAdapter()
		{
			return (AdapterWrapper) super.getAdapter();
		}

		@Override
		public void show()
		{
			setSoftInputMode(5);
			setInputMethodMode(1);
			super.show();
			// Runs after super.show() on every opening, so the list marks the spinner's current
			// selection each time.
			getListView().setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
			setSelection(MultiColumnSpinner.this.getSelectedItemPosition());
		}
	}

	public class AdapterWrapper extends DropDownAdapter
	{
		public AdapterWrapper(SpinnerAdapter adapter)
		{
			super(adapter);
		}
	};
}
