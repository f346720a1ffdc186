/*
 * List adapter base with pinned section headers. It inflates headers from a chosen layout, forces
 * a large header height and a gray background, and replaces an item by removing it and then adding
 * it.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.cyrinex.tam.R;

import java.util.List;

import app.list.adapter.PinnedSectionListAdapter;

public abstract class BaseSortableAdapter<T> extends PinnedSectionListAdapter<T> implements SortableAdapter<T> {

	/**
	 * Layout of the section headers; the standard pinned header unless the constructor names one.
	 */
	public final int headerLayoutId;

	public BaseSortableAdapter(Context context, int sectionHeaderLayout, List<T> valuesOriginal) {
		super(context, sectionHeaderLayout, valuesOriginal);
		this.headerLayoutId = sectionHeaderLayout;
	}

	public BaseSortableAdapter(Context context, List<T> valuesOriginal) {
		super(context, valuesOriginal);
		this.headerLayoutId = app.list.resources.R.layout.pinned_list_item_header;
	}

	@Override
	public View createHeaderView(ViewGroup parent) {
		Resources resources = getContext().getResources();
		// Inflating against parent without attaching still gives the view layout params from
		// parent, and the height override on the next line needs them.
		View headerView = LayoutInflater.from(getContext()).inflate(headerLayoutId, parent, false);
		headerView.getLayoutParams().height = (int) resources.getDimension(R.dimen.listColumnHeaderHeightBig);
		headerView.setBackgroundColor(resources.getColor(android.R.color.darker_gray));
		return headerView;
	}

	@Override
	public void addOrReplace(T item) {
		// Removing first keeps an equal item from appearing twice after the add.
		remove(item);
		add(item);
	}
}
