/*
 * Builds a checkable sort submenu and applies the chosen comparator to a Sortable. inflateMenu
 * must be called first, because addOption adds items to the submenu it creates. Each option id is
 * both the menu item id and the title resource, and it maps to a comparator and sort order.
 * onOptionSelected sorts with the tapped option, and applyCheckedOption repeats the sort for the
 * option that is currently checked. The checked option is tracked in selectedId, where 0 means
 * none is selected.
 */
package app.ui.base;

import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;

import app.ui.resources.R;
import app.util.collections2.SortOrder;
import app.util.collections2.Sortable;

import org.apache.commons.collections4.KeyValue;

import java.util.Comparator;
import org.apache.commons.collections4.keyvalue.DefaultKeyValue;

public class SortMenuController <T> {

    public static final int GROUP_ID = 1;

    public Sortable<T> sorter;
    /**
     * Keyed by option id; each value holds the comparator and the order passed to sorter.sort.
     */
    public final SparseArray<KeyValue<Comparator<T>, SortOrder>> comparators = new SparseArray<>();

    /**
     * 0 means no selection yet; both setDefaultOption and a default flag set it only while it is
     * still 0.
     */
    public int selectedId;
    public MenuItem sortMenuItem;
    public SubMenu subMenu;

    public SortMenuController(Sortable<T> sorter) {
        this.sorter = sorter;
    }

    public SortMenuController<T> addOption(int optionId, Comparator<T> comparator) {
        return addOption(optionId, comparator, SortOrder.ASCENDING);
    }

    public SortMenuController<T> addOption(int optionId, Comparator<T> comparator, SortOrder order) {
        return addOptionInternal(optionId, comparator, order, false);
    }

    public SortMenuController<T> addOptionInternal(int optionId, Comparator<T> comparator, SortOrder order, boolean def) {
        // Only the first default wins. Example: defaults 7 and then 9 leave selectedId at 7, so
        // only option 7 is checked.
        if (selectedId == 0 && def) {
            selectedId = optionId;
        }
        // The option id also serves as the title string resource; the item is checked only if it
        // is already the selected id, so a default must be set before its option is added.
        subMenu.add(GROUP_ID, optionId, 0, optionId).setCheckable(true).setChecked(selectedId == optionId);
        // Exclusive checkable group, so checking one sort option unchecks the others.
        subMenu.setGroupCheckable(GROUP_ID, true, true);

        // Adding the same id twice adds a second menu item, while the map keeps only the later
        // comparator.
        comparators.append(optionId, new DefaultKeyValue<>(comparator, order));
        return this;
    }

    public SortMenuController<T> addOption(int optionId, Comparator<T> comparator, boolean def) {
        return addOptionInternal(optionId, comparator, SortOrder.ASCENDING, def);
    }

    public SortMenuController<T> inflateMenu(MenuInflater inflater, Menu menu) {
        inflateSortMenu(inflater, menu);
        return this;
    }

    public SortMenuController<T> setDefaultOption(int itemId) {
        if (selectedId == 0) {
            selectedId = itemId;
        }
        return this;
    }

    public boolean onOptionSelected(MenuItem item) {
        KeyValue<Comparator<T>, SortOrder> comparators = this.comparators.get(item.getItemId());
        // Items that are not sort options return false so the caller can handle them itself.
        if (comparators != null) {
            selectedId = item.getItemId();
            item.setChecked(true);
            sorter.sort(comparators.getKey(), comparators.getValue());
            return true;
        }
        return false;
    }

    private void inflateSortMenu(MenuInflater inflater, Menu menu) {
        inflater.inflate(R.menu.sort_menu, menu);
        sortMenuItem = menu.findItem(R.id.sortMenu);
        subMenu = sortMenuItem.getSubMenu();
        // The group is made exclusive here too, before any option has been added.
        subMenu.setGroupCheckable(GROUP_ID, true, true);
    }

    public void setSortMenuEnabled(Boolean enabled) {
        // Does nothing until inflateMenu has found the sort item.
        if (sortMenuItem != null) {
            sortMenuItem.setEnabled(enabled);
        }
    }

    public void setSortMenuVisible(Boolean visible) {
        if (sortMenuItem != null) {
            sortMenuItem.setVisible(visible);
        }
    }

    /**
     * Re-applies the sort of the first checked item, e.g. after the data was reloaded; with
     * nothing checked, no sort runs.
     */
    public void applyCheckedOption() {
        if (subMenu != null) {
            for (int ii = 0; ii < subMenu.size(); ii++) {
                MenuItem item = subMenu.getItem(ii);
                if (item.isChecked()) {
                    onOptionSelected(item);
                    return;
                }
            }
        }
    }
}
