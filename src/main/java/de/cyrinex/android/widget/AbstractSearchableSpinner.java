/*
 * Replaces a spinner's own dropdown with a search dialog. A click makes the dialog through the
 * subclass's createSearchDialog, attaches this spinner, passes the prompt as the "title" argument
 * and shows it through whichever fragment manager the host activity offers. setupDialog, given
 * that dialog, fills its favourites grid, main grid and optional text filter. Each adapter passed
 * to setAdapter is also wrapped into a filterable dropdownAdapter, which the grid shows and the
 * text field filters. A click in either grid maps the item back to its unfiltered position,
 * selects it on the spinner and dismisses the dialog.
 */
package de.cyrinex.android.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

import androidx.fragment.app.FragmentActivity;

import app.databinding.R;
import app.device.DeviceUtils;
import app.list.adapter.ActivityUtils;
import app.list.adapter.FilterableAdapter;
import app.list.adapter.FilteringListAdapter;

/**
 * Intercepts clicks on a standard spinner {@link View} and launches a search
 * {@link Dialog} in order to provide item selection via a vertical grid or
 * a text filter or both.
 */
public abstract class AbstractSearchableSpinner extends SpinnerWithBlank
		implements AdapterView.OnItemClickListener
{

	/**
	 * showPopup calls attachSpinner and setArguments before either show method, and uses getDialog
	 * and dismiss to close the dialog again.
	 */
	public interface SearchDialog
	{

		public abstract void show(FragmentManager fragmentManager, String tag);

		public abstract void showSupport(androidx.fragment.app.FragmentManager supportManager, String tag);

		public abstract Dialog getDialog();

		public abstract void setArguments(Bundle bundle);

		public abstract void dismiss();

		public abstract void attachSpinner(AbstractSearchableSpinner spinner);
	}

	/**
	 * Replaced on every setAdapter call, so the grid and the text watcher always act on the
	 * adapter built from the latest spinner adapter.
	 */
	public FilterableAdapter dropdownAdapter;

	/**
	 * The search panel appears only when the spinner holds more items than this; the default is
	 * 10.
	 */
	public Integer filterThreshold;

	/**
	 * Column width in pixels from the layout attribute; -1 means unset, and the grid then keeps
	 * its own column width.
	 */
	public float columnWidth;

	public ListAdapter favouritesAdapter;

	/**
	 * Holds the last dialog shown so that an item click or a configuration change can dismiss it.
	 */
	public SearchDialog searchDialog;

	public boolean showFavourites;

	public AbstractSearchableSpinner(final Context context)
	{
		super(context);
		readAttributes(null);
	}

	public AbstractSearchableSpinner(final Context context,
			final AttributeSet attrs)
	{
		super(context, attrs);
		readAttributes(attrs);
	}

	public AbstractSearchableSpinner(final Context context,
			final AttributeSet attrs,
			final int defStyle)
	{
		super(context, attrs, defStyle);
		readAttributes(attrs);
	}

	/**
	 * Called on every click, so each popup gets a fresh dialog instance.
	 */
	public abstract SearchDialog createSearchDialog();

	/**
	 * Returns the default width for the dropdown list where supported, otherwise MATCH_PARENT.
	 */
	@Override
	public int getDropDownWidth()
	{
		return DeviceUtils.supportsDropDownWidth() ? super.getDropDownWidth()
				: android.view.ViewGroup.LayoutParams.MATCH_PARENT;
	}

	/**
	 * @return the dropdownAdapter
	 */
	public FilterableAdapter getDropdownAdapter()
	{
		return this.dropdownAdapter;
	}

	/**
	 * @return the favouritesAdapter
	 */
	public ListAdapter getFavouritesAdapter()
	{
		return this.favouritesAdapter;
	}

	/**
	 * Initialising the dialog by setting the adapters etc.
	 * 
	 * @param dialog
	 */
	public void setupDialog(final Dialog dialog)
	{

		// Widens the dialog window to the full screen width before its content is set up.
		final WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(layoutParams);

		// The grid and search panel views must exist in the dialog's layout because they are used
		// without null checks; the favourites view may be missing.
		setupFavourites(dialog);
		setupGrid(dialog);
		setupFilter(dialog);

		adjustSoftInput(dialog);
	}

	public void clearFilter()
	{
		// Passes a null constraint to the dropdown adapter's filter; what that yields is up to the
		// filter implementation.
		this.dropdownAdapter.getFilter().filter(null);
	}

	public void selectItem(final AbsListView gridView, final int position)
	{
		gridView.setSelection(position);
		// Marking the item checked only shows when the grid's choice mode allows checked items.
		gridView.setItemChecked(position, true);
	}

	/**
	 * @param wrappedAdapter
	 *            the adapter whose wrapped adapter backs the dropdownAdapter
	 */
	public void setDropdownAdapter(final FilterableAdapter wrappedAdapter)
	{
		// Builds a new FilteringListAdapter over whatever the given wrapper's getAdapter returns,
		// discarding any earlier dropdown adapter.
		this.dropdownAdapter = new FilteringListAdapter(wrappedAdapter.getAdapter());
	}

	/**
	 * @param favouritesAdapter
	 *            the favouritesAdapter to set
	 */
	public void setFavouritesAdapter(final ListAdapter favouritesAdapter)
	{
		this.favouritesAdapter = favouritesAdapter;
	}

	/**
	 * Setting the list adapter and triggering the dropdownAdapter
	 * 
	 * @param adapter
	 */
	@Override
	public void setAdapter(final SpinnerAdapter adapter)
	{
		// The dropdown adapter is rebuilt before the superclass stores the adapter, so both refer
		// to the same data.
		setDropdownAdapter(new FilterableAdapter(adapter));
		super.setAdapter(adapter);
	}

	private void adjustSoftInput(final Dialog dialog)
	{
		// Keeps the keyboard hidden when the dialog window opens or closes.
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	private void setupFilter(final Dialog dialog)
	{
		final View searchPanel = dialog.findViewById(R.id.spinnerWithFilterSearchPanel);

		// Show the search panel only above the configured record count
		if (getCount() > this.filterThreshold) {
			searchPanel.setVisibility(View.VISIBLE);

			((EditText) dialog.findViewById(R.id.spinnerWithFilterTextView))
					.addTextChangedListener(
							new TextWatcher()
							{

								@Override
								public void afterTextChanged(final Editable text)
								{
								}

								@Override
								public void beforeTextChanged(final CharSequence text, final int start,
										final int count,
										final int after)
								{
								}

								@Override
								public void onTextChanged(final CharSequence input, final int start, final int before, final int count)
								{
									// Reads the field on each keystroke, so text typed after a
									// later setAdapter filters the new adapter; a null filter
									// makes the keystroke do nothing.
									final FilterableAdapter filterableAdapter = dropdownAdapter;
									Filter filter = filterableAdapter.getFilter();
									if (filter != null) {
										filter.filter(input);
									}
								}

							});
		}
		else {
			searchPanel.setVisibility(View.GONE);
		}
	}

	public void setupGrid(final Dialog dialog)
	{
		final GridView gridView = (GridView) dialog.findViewById(R.id.grid);
		gridView.setNumColumns(android.widget.GridView.AUTO_FIT);
		// -1 is the default from readAttributes, so the width is set only when the attribute was
		// given.
		if (this.columnWidth != -1) {
			gridView.setColumnWidth((int) this.columnWidth);
		}
		gridView.setAdapter(this.dropdownAdapter);
		gridView.setOnItemClickListener(this);

		if (getSelectedItem() != null) {
			// The current selection is looked up in the dropdown adapter, whose positions are the
			// ones the grid shows.
			final int position = this.dropdownAdapter.getPosition(getSelectedItem());
			if (position != android.widget.GridView.INVALID_POSITION) {
				selectItem(gridView, position);
			}
		}
	}

	private void setupFavourites(final Dialog dialog)
	{
		final GridView favouriteView = (GridView) dialog.findViewById(R.id.favourites);

		// A dialog layout without a favourites grid skips favourites entirely.
		if (favouriteView != null) {

			favouriteView.setVisibility(
					this.showFavourites ? View.VISIBLE : View.GONE);

			if (this.showFavourites) {

				favouriteView.setAdapter(this.favouritesAdapter);
				// One column per favourite puts all favourites in a single row; favouritesAdapter
				// must be set when showFavourites is true.
				favouriteView.setNumColumns(this.favouritesAdapter.getCount());
				favouriteView.setOnItemClickListener(this);
			}
		}
	}

	private void showPopup()
	{
		this.searchDialog = createSearchDialog();
		this.searchDialog.attachSpinner(this);

		final Bundle arguments = new Bundle();
		// Passes the spinner's prompt to the dialog as its "title" argument.
		arguments.putCharSequence("title", getPrompt());
		this.searchDialog.setArguments(arguments);

		final Activity activity = ActivityUtils.getActivity(getContext());
		// Uses the support fragment manager when the host is a FragmentActivity, otherwise the
		// platform one; both use the tag "popup".
		if (activity instanceof FragmentActivity) {
			this.searchDialog.showSupport(((FragmentActivity) activity).getSupportFragmentManager(), "popup");
		}
		else {
			this.searchDialog.show(
					activity.getFragmentManager(), "popup");
		}
	}

	private void readAttributes(final AttributeSet attributes)
	{
		// The single-argument constructor passes null here, and then only the defaults below
		// apply.
		final TypedArray attrs = getContext().obtainStyledAttributes(attributes,
				R.styleable.AbstractSearchableSpinner);

		this.filterThreshold = attrs.getInt(R.styleable.AbstractSearchableSpinner_showFilterIfRecordsMoreThan, 10);
		this.columnWidth = attrs.getDimension(R.styleable.AbstractSearchableSpinner_columnWidth, -1);
		this.showFavourites = attrs.getBoolean(R.styleable.AbstractSearchableSpinner_showFavourites, false);

		// Returns the TypedArray to the framework's pool; it must not be read after this.
		attrs.recycle();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(final AdapterView<?> adapterView, final View view,
			final int position,
			final long id)
	{
		// The item comes from the clicked grid, which may be the favourites grid or a filtered
		// main grid, so its position there can differ from the spinner's.
		final Object item = adapterView.getItemAtPosition(position);

		// Clears the filter first and looks the item up only once filtering is complete, so newPos
		// is an index into the full list; if the item is not found (-1), the selection stays
		// unchanged.
		this.dropdownAdapter.getFilter().filter("", new Filter.FilterListener()
		{
			@Override
			public void onFilterComplete(final int count)
			{
				if (item != null) {
					final int newPos = dropdownAdapter.getPosition(item);

					if (newPos != -1) {
						AbstractSearchableSpinner.this.setSelection(newPos);
					}
				}
			}
		});

		// The keyboard is hidden before the dialog is dismissed; with no dialog shown yet, the
		// click only changes the selection.
		if (this.searchDialog != null) {
			if (this.searchDialog.getDialog() != null) {
				adjustSoftInput(this.searchDialog.getDialog());
			}
			this.searchDialog.dismiss();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View#onConfigurationChanged(android.content.res.Configuration)
	 */
	@Override
	public void onConfigurationChanged(final Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Any open search dialog is dismissed when the configuration changes rather than carried
		// over.
		if (this.searchDialog != null) {
			if (this.searchDialog.getDialog() != null) {
				adjustSoftInput(this.searchDialog.getDialog());
			}
			this.searchDialog.dismiss();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Spinner#performClick()
	 */
	@Override
	public boolean performClick()
	{
		// Returning true reports the click as handled, and the spinner's own dropdown is never
		// opened.
		showPopup();
		return true;
	}
}
