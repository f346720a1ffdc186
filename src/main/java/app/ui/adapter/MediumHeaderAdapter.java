/*
 * Section list adapter base that keeps the inherited header view but resizes it to the medium
 * header height and gives it a gray background. Item replacement is done as a remove followed by
 * an add.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import de.cyrinex.tam.R;

import java.util.List;

import app.list.adapter.SectionBaseAdapter;

public abstract class MediumHeaderAdapter<T> extends SectionBaseAdapter<T> implements SortableAdapter<T> {

	public MediumHeaderAdapter(Context context, int sectionHeaderLayout, List<T> valuesOriginal) {
		super(context, sectionHeaderLayout, valuesOriginal);
	}

	public MediumHeaderAdapter(Context context, List<T> valuesOriginal) {
		super(context, valuesOriginal);
	}

	public MediumHeaderAdapter(Context context) {
		super(context);
	}

	@Override
	public View createHeaderView(ViewGroup parent) {
		// Starts from the parent's header view, so its layout and content stay as they are; only
		// the height and background change here.
		View headerView = super.createHeaderView(parent);
		Resources resources = getContext().getResources();
		headerView.getLayoutParams().height = (int) resources.getDimension(R.dimen.listColumnHeaderHeightMedium);
		headerView.setBackgroundColor(resources.getColor(android.R.color.darker_gray));
		return headerView;
	}

	@Override
	public void addOrReplace(T item) {
		remove(item);
		add(item);
	}
}
