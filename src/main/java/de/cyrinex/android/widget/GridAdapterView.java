/*
 * Shows every item of a ListAdapter as a child of a GridLayout and keeps a single selection.
 * setAdapter registers a data observer, and each data change discards all children and builds them
 * again from the adapter. A click on a child looks up its index in the child's tag and passes it
 * to setSelection. setSelection updates the index and item id, marks the matching child as
 * activated and selected, and tells the listener.
 */
package de.cyrinex.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridLayout;
import android.widget.ListAdapter;

/**
 * An alternative to the {@link AdapterView} implementation that displays views in a GridLayout
 */
public class GridAdapterView extends GridLayout implements View.OnClickListener
{

	public ListAdapter adapter;

	public AdapterView.OnItemSelectedListener itemSelectedListener;

	/**
	 * Each data change drops and rebuilds every child, with no partial update.
	 */
	public DataSetObserver dataObserver = new DataSetObserver()
	{
		/*
		 * (non-Javadoc)
		 * @see android.database.DataSetObserver#onChanged()
		 */
		@Override
		public void onChanged()
		{
			super.onChanged();
			removeAllViews();
			populateViews();
		}
	};

	public long selectedItemId;

	/**
	 * -1 means nothing is selected; selectedItemId is -1 in that case once setSelection has run.
	 */
	public int selection = -1;

	public GridAdapterView(final Context context)
	{
		super(context);
		configureLayout();
	}

	public GridAdapterView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		configureLayout();
	}

	public GridAdapterView(final Context context, final AttributeSet attrs,
			final int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		configureLayout();
	}

	private void populateViews()
	{
		for (int index = 0; index < this.adapter.getCount(); index++) {
			// No view is recycled: each item's view is built fresh with a null convert view.
			View view = this.adapter.getView(index, null, this);
			view.setOnClickListener(this);
			// The item index is stored under this grid's id as the key, so onClick can read it
			// back from the clicked child.
			view.setTag(getId(), Integer.valueOf(index));
			addView(view);
		}
		// The rebuilt children show no choice, so a choice made on the old ones is given up.
		setSelection(-1);
	}

	private void configureLayout()
	{
		setUseDefaultMargins(true);
		setAlignmentMode(GridLayout.ALIGN_BOUNDS);
	}

	/**
	 * @return the adapter
	 */
	public ListAdapter getAdapter()
	{
		return this.adapter;
	}

	/**
	 * @return the selectedItemId
	 */
	public long getSelectedItemId()
	{
		return this.selectedItemId;
	}

	/**
	 * @return the selection
	 */
	public int getSelection()
	{
		return this.selection;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View view)
	{
		// The tag holds the index stored in populateViews, so the click selects that item.
		setSelection((Integer) view.getTag(getId()));
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.GridLayout#removeAllViews()
	 */
	@Override
	public void removeAllViews()
	{
		for (int index = 0; index < getChildCount(); index++) {
			View view = getChildAt(index);
			// Detaches this grid as click listener, so removed children no longer change the
			// selection.
			view.setOnClickListener(null);
		}
		super.removeAllViews();
	}

	/**
	 * @param adapter
	 *            the adapter to set
	 */
	public void setAdapter(final ListAdapter adapter)
	{
		// The old adapter is unregistered first so that its data changes no longer rebuild this
		// grid.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(this.dataObserver);
			removeAllViews();
		}
		this.adapter = adapter;
		// The new adapter must not be null, since it is used right away.
		adapter.registerDataSetObserver(this.dataObserver);

		populateViews();
	}

	/**
	 * @param itemSelectedListener
	 *            the itemSelectedListener to set
	 */
	public void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener itemSelectedListener)
	{
		this.itemSelectedListener = itemSelectedListener;
	}

	/**
	 * @param selectedItemId
	 *            the selectedItemId to set
	 */
	public void setSelectedItemId(final long selectedItemId)
	{
		this.selectedItemId = selectedItemId;
	}

	/**
	 * @param selection
	 *            the selection to set
	 */
	public void setSelection(final int selection)
	{
		// Indexes at or past the count and repeats of the current value are ignored; for example,
		// with 3 items setSelection(3) does nothing, and setSelection(1) twice notifies only once.
		if (selection < this.adapter.getCount() && selection != this.selection) {
			this.selection = selection;
			this.selectedItemId = (selection > -1) ? this.adapter.getItemId(selection) : -1;
			// Loops over the adapter's count and expects exactly one child per item, as
			// populateViews creates.
			for (int index = 0; index < this.adapter.getCount(); index++) {
				View view = getChildAt(index);
				view.setActivated(index == selection);
				view.setSelected(index == selection);
			}
			if (this.itemSelectedListener != null) {
				if (selection > -1) {
					// The listener gets null for the AdapterView and this grid as the view
					// argument.
					this.itemSelectedListener.onItemSelected(
							null,
							this,
							selection,
							this.adapter.getItemId(selection));
				}
				else {
					this.itemSelectedListener.onNothingSelected(null);
				}
			}
		}
	}
}
