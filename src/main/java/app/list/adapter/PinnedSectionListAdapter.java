/*
 * Specialises the section adapter to exactly one section, whose title is always an empty string,
 * and leaves the section-change and pinned-header hooks empty. Each row's header view is shown
 * only on the row where its section begins and is hidden on every other row.
 */
package app.list.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class PinnedSectionListAdapter<T> extends SectionBaseAdapter<T> {

	public PinnedSectionListAdapter(Context context, List<T> items) {
		super(context, items);
	}

	public PinnedSectionListAdapter(Context context, int itemLayout, List<T> items) {
		super(context, itemLayout, items);
	}

	@Override
	public void onSectionsChanged() {}
	
	@Override
	public void configurePinnedHeader(View v, int position, int alpha) {}

	/**
	 * The single section returned by getSections; its empty title matches what getSectionTitle
	 * returns for every item.
	 */
	public final String[] sections = new String[] { "" };
	
	@Override
	public Object[] getSections() {
		return sections;
	}

	@Override
	public String getSectionTitle(T object) {
		return "";
	}

	@Override
	public void updateHeaderVisibility(View v, int position) {
		final View view = getRowHolder(v).headerView;
		final int section = getSectionForPosition(position);
		// The header shows only when this row is the first position of its section; GONE rather
		// than INVISIBLE frees the header's space on the other rows.
		if (getPositionForSection(section) == position) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
	
}
