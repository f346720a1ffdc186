/*
 * Variant of the sortable pinned-section adapter whose section headers are empty Space views
 * instead of inflated layouts.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import java.util.List;

public abstract class SpacedHeaderAdapter<T> extends BaseSortableAdapter<T> {
	public SpacedHeaderAdapter(Context context, int sectionHeaderLayout, List<T> valuesOriginal) {
		super(context, sectionHeaderLayout, valuesOriginal);
	}

	public SpacedHeaderAdapter(Context context, List<T> valuesOriginal) {
		super(context, valuesOriginal);
	}

	@Override
	public View createHeaderView(ViewGroup parent) {
		// Ignores the header layout and the parent and sets no height or background, so the large
		// header styling of the base class does not apply here.
		Space headerView = new Space(getContext());
		headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return headerView;
	}
}
