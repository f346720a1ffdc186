package z2.b.a.n.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

import com.google.inject.Inject;

import de.cyrinex.android.activity.DialogActivityImpl;
import de.cyrinex.android.snippets.list.ListModelConfig;

import minezo.binding.Command;
import minezo.binding.observables.BooleanObservable;
import minezo.binding.observables.StringObservable;
import minezo.binding.v30.actionbar.ItemCheckedStateChangedCommand;

import java.util.Collection;
import java.util.Comparator;

import roboguice.activity.event.OnActivityResultEvent;
import roboguice.event.Observes;
import roboguice.inject.ContextSingleton;

import app.viewmodel.BaseViewModel;
import app.startup.EditDialogFragmentImpl;
import app.list.adapter.AppLocator;
import toolkit.core.ui.widget.R;
import app.util.collections2.ReversedComparator;
import app.util.collections2.SortOrder;
import app.util.collections2.Sortable;

/**
 * Manages the adapter of a list view, with sorting, a dialog to add new items or edit the selected item, and the
 * deletion of checked items after confirmation.
 *
 * @param <ItemType> the item type of the list's adapter
 * @param <AdapterType> the adapter type to use for the list
 */
@ContextSingleton
public abstract class ListManager<ItemType, AdapterType extends SortableAdapter<ItemType>> extends BaseViewModel implements Sortable<ItemType>, ActionMode.Callback {

	/**
	 * The ID used for the edit dialog, a simple integer unique in the current application.
	 */
	public int id = AppLocator.getInstance().nextId();
	/**
	 * The resource ID of the context menu to use when long pressing on items in the list.
	 */
	public int contextMenuRes = R.menu.list_management_menu;
	/**
	 * The resource ID of the context menu to use if single or multiple items are selected (checked), 0 if not set.
	 */
	public int contextMenuRes2 = 0;
	/**
	 * Indicates whether the list view should be used (enabled) or not.
	 */
	public BooleanObservable enabled = new BooleanObservable(true);

	/**
	 * Indicates whether the list is empty or not.
	 */
	public BooleanObservable emptyState = new BooleanObservable(false);

	/**
	 * Shows the title of the current selection, e.g. "3 items selected" when items are checked.
	 */
	public StringObservable selectionTitle = new StringObservable();

	/**
	 * Holds the list of currently checked items, if any.
	 */
	public SparseBooleanArray checkedItems = new SparseBooleanArray();

	/**
	 * Indicates whether there are items checked.
	 */
	public BooleanObservable hasSelection = new BooleanObservable(true);

	/**
	 * Indicates whether a single item is checked.
	 */
	public BooleanObservable singleSelected = new BooleanObservable(true);
	/**
	 * Indicates whether an add or edit dialog is currently open.
	 */
	public Boolean inProgress = false;

	/**
	 * Commands to be wired to the list management menu:
	 * <ul>
	 * <li><code>checkedStateCommand</code> - keeps the action mode and updates the selection state when items are checked</li>
	 * <li><code>addOrEditCommand</code> - opens the edit dialog to add a new item (if nothing is checked) or edit the checked item</li>
	 * <li><code>finishCommand</code> - clears the checked items, finishes the action mode and opens the edit dialog</li>
	 * <li><code>deleteCommand</code> - opens a confirmation dialog to delete the checked items</li>
	 * </ul>
	 */
	@SuppressWarnings("unused")
	public ItemCheckedStateChangedCommand checkedStateCommand = new ItemCheckedStateChangedCommand() {
		@Override
		public void onItemCheckedStateChanged(final AbsListView parent, final ActionMode mode, final int position, final long id, final boolean checked) {
			// The mode is kept so finishCommand can end it later.
			actionMode = mode;
			updateSelectionState(parent);
		}
	};

	@SuppressWarnings("unused")
	public Command addOrEditCommand = new Command() {
		@Override
		public void invoke(final View view, final Object... args) {
			// A disabled list ignores add and edit requests.
			if (!enabled.get()) {
				return;
			}
			// Guards against opening a second dialog before the first result arrives; the flag is
			// reset only in onAddOrEditDialogClosed.
			if (inProgress) {
				return;
			}
			inProgress = true;
			updateSelection(args);
			openEditDialog();
		}
	};

	@SuppressWarnings("unused")
	public Command finishCommand = new Command() {
		@Override
		public void invoke(final View view, final Object... args) {
			// Checked items are cleared first so updateSelection falls back to the argument or the
			// default item instead of the checked one.
			checkedItems.clear();
			if (actionMode != null) {
				actionMode.finish();
			}
			addOrEditCommand.invoke(view, args);
		}
	};

	@SuppressWarnings("unused")
	public Command deleteCommand = new Command() {
		@Override
		public void invoke(final View view, final Object... args) {
			deleteSelectedItems();
		}
	};
	/**
	 * Helper used to confirm and perform the deletion of checked items.
	 */
	@Inject
	public ListViewHelper listViewHelper;
	/**
	 * The adapter of this <code>ListManager</code>'s list view.
	 */
	public AdapterType adapter;
	/**
	 * The "multi selection" action mode of this list manager's list view.
	 */
	public ActionMode actionMode;
	/**
	 * The sort order comparator.
	 */
	public Comparator<ItemType> comparator;
	/**
	 * The model type to use for the edit dialog.
	 */
	public Class<? extends BaseViewModel> editModelClass;
	/**
	 * The item layout to use for the edit dialog.
	 */
	public int editItemLayout;
	/**
	 * The (resource ID) title of the edit dialog.
	 */
	public int editDialogTitle;
	/**
	 * The (resource ID) icon of the edit dialog.
	 */
	public int editDialogIcon;
	/**
	 * The (resource ID) width of the edit dialog.
	 */
	public int editDialogWidth;
	/**
	 * The (resource ID) height of the edit dialog.
	 */
	public int editDialogHeight;

	public ListManager() {
		// The annotation is read from the concrete class; when it is
		// absent, the field defaults above stay.
		ListModelConfig config = getClass().getAnnotation(ListModelConfig.class);
		if (config != null) {
			// Only positive resource IDs replace the default menus, so 0 in the annotation keeps
			// them.
			if (config.listItemContextMenu() > 0) {
				contextMenuRes = config.listItemContextMenu();
			}
			if (config.listItemContextMenu2() > 0) {
				contextMenuRes2 = config.listItemContextMenu2();
			}
			editModelClass = config.editModel();
			editItemLayout = config.editItemLayout();
			editDialogTitle = config.editDialogTitle();
			editDialogIcon = config.editDialogIcon();
			editDialogWidth = config.editDialogWidthDimen();
			editDialogHeight = config.editDialogHeightDimen();
		}
	}

	/**
	 * Creates and returns the item adapter to be used by this manager's list view.
	 *
	 * @return a new instance of <code>AdapterType</code>
	 */
	public abstract AdapterType createAdapter();

	/**
	 * Re-sorts the adapter with the currently configured sort comparator.
	 */
	@SuppressWarnings("WeakerAccess")
	public void resortItems() {
		sort(this.comparator, null);
	}

	/**
	 * Sets <code>null</code> for all internal objects and clears the selected item.
	 */
	@Override
	public void releaseResources() {
		listViewHelper = null;
		adapter = null;
		SelectionHolder.selectedItem = null;
		super.releaseResources();
	}

	/**
	 * Creates the adapter on the first call, updates the <code>emptyState</code> and sorts the items.
	 */
	@Override
	public void init() {
		// Only the first call builds the adapter; later calls leave the adapter and its sort
		// untouched.
		if (adapter == null) {
			adapter = createAdapter();
			// The empty state is shown only while the list is enabled.
			emptyState.set(adapter.isEmpty() && enabled.get());
			resortItems();
		}
	}

	/**
	 * Clears the selected item.
	 */
	public void clearSelectedItem() {
		setSelectedItem(null);
	}

	/**
	 * Called from {@link #onAddOrEditDialogClosed(OnActivityResultEvent)} only if the add or edit dialog was confirmed.
	 * Adds the selected item to this list manager's adapter or replaces its counterpart, re-sorts the items by calling
	 * {@link #resortItems()} and clears the selection.
	 *
	 * @param intent the dialog's result intent
	 */
	public void handleAddOrEditResult(Intent intent) {
		// The selected item must still be set here; clearing it before this call would pass null
		// to the adapter.
		adapter.addOrReplace(getSelectedItem());
		emptyState.set(adapter.isEmpty() && enabled.get());
		resortItems();
		clearSelectedItem();
	}

	/**
	 * Builds the arguments for the edit dialog from the given layout and model type.
	 *
	 * @param viewType  the item layout resource
	 * @param modelType the model (view model) class
	 * @return the arguments of the edit dialog
	 * @see BaseViewModel
	 * @see EditDialogFragmentImpl
	 */
	@SuppressWarnings("WeakerAccess")
	public Bundle buildEditArgs(int viewType, Class<? extends BaseViewModel> modelType) {
		return EditDialogFragmentImpl.builder().layout(viewType).modelClass(modelType).args();
	}

	private void openEditDialog() {
		createEditDialog(buildEditArgs(editItemLayout, editModelClass)).startForResult(id);
	}

	/**
	 * Receives the edit dialog result events as long as they are sent using the <code>ListManager</code>'s provided
	 * request ID.
	 *
	 * @param event the intercepted activity result
	 * @see #handleAddOrEditResult(Intent)
	 */
	public final void onAddOrEditDialogClosed(@Observes OnActivityResultEvent event) {
		try {
			// Results carrying other request codes are ignored, but the finally block still resets
			// inProgress for every event received.
			if (event.getRequestCode() == id) {
				if (event.getResultCode() == Activity.RESULT_OK) {
					handleAddOrEditResult(event.getData());
				} else { // dialog cancelled: clear the selection
					clearSelectedItem();
				}
			}
		} finally {
			inProgress = false;
		}
	}

	/**
	 * Creates and returns an edit dialog builder to be configured with items for creating new or editing existing items.
	 *
	 * @param args the dialog's arguments
	 * @return a new instance of <code>DialogBuilder</code> from the context's dialog activity
	 * @see DialogActivityImpl
	 * @see DialogActivityImpl.Builder
	 */
	@SuppressWarnings("WeakerAccess")
	@NonNull
	public DialogActivityImpl.Builder createEditDialog(Bundle args) {
		// The size values are dimension resource IDs, not pixels.
		return DialogActivityImpl.forContext(context).setTitleRes(editDialogTitle).setIcon(editDialogIcon).setWidth(editDialogWidth).setHeight(editDialogHeight).setFragmentClass(EditDialogFragmentImpl.class).setFragmentArgs(args);
	}

	public AdapterType getAdapter() {
		return adapter;
	}

	public ItemType getSelectedItem() {
		return (ItemType) SelectionHolder.selectedItem;
	}

	/**
	 * Sets the comparator to be used by {@link #resortItems()} and sorts the adapter with it. With a <code>null</code>
	 * comparator the adapter is sorted naturally and the stored comparator is kept.
	 *
	 * @param comparator the comparator to be used for sorting, or <code>null</code> to sort naturally
	 * @param sortOrder  the sort order to be applied when sorting (default: ASCENDING)
	 */
	@Override
	public void sort(Comparator<ItemType> comparator, SortOrder sortOrder) {
		// The stored comparator stays unchanged on this path, so resortItems with no comparator
		// set always sorts naturally.
		if (comparator != null) {
			if (sortOrder == null) {
				sortOrder = SortOrder.ASCENDING;
			}
			switch (sortOrder) {
				case ASCENDING: {
					this.comparator = comparator;
					break;
				}
				case DESCENDING: {
					// Stores the wrapped comparator, so later resortItems calls keep the
					// descending order.
					this.comparator = ReversedComparator.wrap(comparator);
					break;
				}
				// UNSORTED behaves like ASCENDING here.
				case UNSORTED: {
					this.comparator = comparator;
					break;
				}
			}
			adapter.sort(this.comparator);
		} else {
			adapter.sort();
		}
	}

	/**
     * Returns the ID used for the edit dialog. Unique in the application context.
     *
     * @return the ID used for the edit dialog.
     */
    public int getId() {
		return id;
	}

	/**
	 * Sets the selected item: if nothing is checked, the first argument or else the default item; otherwise the
	 * resolved first checked item.
	 *
	 * @param args the arguments to obtain an item from
	 */
	public void updateSelection(Object[] args) {
		if (checkedItems.size() == 0) {
			// A passed argument takes precedence over the default item; an empty or null array
			// counts as no argument.
			setSelectedItem((args != null && args.length != 0) ? (ItemType) args[0] : getDefaultItem());
		} else { // assume single selection (always 1st item)
			// Only the first checked position is used, even if several are checked; keyAt(0) is
			// the lowest checked position, and its value is not read, so a false entry still
			// counts.
			setSelectedItem(resolveItem((ItemType) adapter.getItem(checkedItems.keyAt(0))));
		}
	}

	/**
	 * Shows a confirmation dialog to remove the checked items from the adapter and calls
	 * {@link #onItemsDeleted(Collection)} with the deleted items.
	 */
	public void deleteSelectedItems() {
		// The checked positions are turned into items inside confirmDelete, before the dialog
		// shows, so removals cannot shift them.
		listViewHelper.confirmDelete(adapter, checkedItems, this::onItemsDeleted);
	}

	/**
	 * Updates the <code>selectionTitle</code>, <code>singleSelected</code> and <code>hasSelection</code> properties.
	 * The title is the <code>string.items_selected</code> resource formatted with
	 * <code>ListView.getCheckedItemCount()</code>.
	 *
	 * @param parent the list view this manager controls
	 * @see R.string#items_selected
	 */
	public void updateSelectionState(AbsListView parent) {
		int checkedItemCount = parent.getCheckedItemCount();
		selectionTitle.set(getString(R.string.items_selected, checkedItemCount));
		singleSelected.set(checkedItemCount == 1);
		hasSelection.set(checkedItemCount > 0);
	}

	/**
	 * Called from {@link #deleteSelectedItems()} to notify this manager about the items deleted.
	 * May be overridden to clear up the selection and/or update {@link #emptyState}.
	 * This default implementation does only the latter, if the adapter is empty.
	 *
	 * @param items the deleted items
	 */
	public void onItemsDeleted(Collection<ItemType> items) {
		// The empty state is never reset to false here; init and handleAddOrEditResult set it from the adapter.
		if (adapter.isEmpty()) {
			emptyState.set(enabled.get());
		}
	}

	public void setSelectedItem(ItemType selectedItem) {
		SelectionHolder.selectedItem = selectedItem;
	}

	/**
	 * Returns the default item, i.e. the object to be used if no item is checked and the "Add" button clicked.
	 *
	 * @return the item to be selected if nothing is checked and no item is passed.
	 */
	public abstract ItemType getDefaultItem();

	/**
	 * Resolves the object to be used for editing a checked item, which becomes the selected item.
	 *
	 * @param item the first checked item
	 * @return a related object, or the original item if no related object is available
	 */
	public abstract ItemType resolveItem(ItemType item);

	@Override
	public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
		return false;
	}

	@Override
	public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
		return false;
	}

	@Override
	public void onDestroyActionMode(ActionMode actionMode) {
		// NOP
	}

	/**
	 * Holds the selected item, shared with {@link ValueHolder}.
	 */
	public static class SelectionHolder {

		/**
		 * Static, so every ListManager and ValueHolder in the process share one selection.
		 */
		public static Object selectedItem;
	}
}
