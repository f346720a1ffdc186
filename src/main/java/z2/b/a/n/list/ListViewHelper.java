package z2.b.a.n.list;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.SparseBooleanArray;

import androidx.fragment.app.FragmentManager;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import roboguice.event.Observes;
import roboguice.inject.ContextSingleton;

import roboguice.activity.event.OnDestroyEvent;
import app.dialog.ConfirmDialogFragment;
import toolkit.core.ui.widget.R;

@ContextSingleton
public class ListViewHelper {
	@Inject
	public Resources resources;
	@Inject
	public FragmentManager fragmentManager;

	/**
	 * Listener notified with the items deleted after confirmation.
	 */
	public interface OnItemsDeletedListener<T> {

		void notifyDeleted(Collection<T> items);
	}

	/**
	 * Shows a confirmation dialog to remove the items checked in the given <code>SparseBooleanArray</code> from the
	 * adapter; on confirmation the items are removed and the listener, if any, is notified.
	 *
	 * @param adapter  the adapter to remove the items from
	 * @param items    the checked states by position
	 * @param listener the listener to notify with the deleted items, may be <code>null</code>
	 */
	public <T> void confirmDelete(SortableAdapter<T> adapter, SparseBooleanArray items, OnItemsDeletedListener<T> listener) {
		// Positions are resolved now, while they still match the adapter; entries stored as false
		// are skipped.
		final List<T> checkedItems = new ArrayList<>();
		for (int i = 0; i < items.size(); i++) {
			if (items.valueAt(i)) {
				checkedItems.add((T) adapter.getItem(items.keyAt(i)));
			}
		}
		new ConfirmDialogFragment()
			.setTitleId(R.string.delete_title)
			.setMessage(resources.getQuantityString(R.plurals.delete_confirmation, checkedItems.size(), checkedItems.size()))
			.setPositiveButtonListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Items are removed by identity, not position, so earlier removals do not
					// shift later ones.
					for (T item : checkedItems) {
						adapter.remove(item);
					}
					if (listener != null) {
						listener.notifyDeleted(checkedItems);
					}
				}
			})
			.show(fragmentManager, "confirm_delete");
	}

	@SuppressWarnings("unused")
	public void onDestroyContext(@Observes OnDestroyEvent event) {
		// After the context is destroyed, confirmDelete can no longer show a dialog.
		resources = null;
		fragmentManager = null;
	}
}
