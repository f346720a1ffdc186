/*
 * Adds a single-choice or multi-choice list to the alert dialog, using the adapter and choice
 * listener stored by its setters. configureBuilder adds the list only when an adapter is set, in
 * the mode of the listener present. With neither listener set, no list is added.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.widget.ListAdapter;

public class ListDialogFragment extends AlertDialogFragment {
    public ListAdapter listAdapter;
    /**
     * Index preselected in single-choice mode; it stays 0, the first item, unless set.
     */
    public int checkedItem;
    /**
     * Initial check states for multi-choice mode, indexed like the adapter's items and handed to
     * the builder unchanged.
     */
    public boolean[] checkedItems;
    public android.content.DialogInterface.OnClickListener singleChoiceListener;
    public android.content.DialogInterface.OnMultiChoiceClickListener multiChoiceListener;

    public ListDialogFragment setAdapter(ListAdapter adapter) {
        this.listAdapter = adapter;
        return this;
    }

    public ListDialogFragment setCheckedItem(int checkedItem) {
        this.checkedItem = checkedItem;
        return this;
    }

    public ListDialogFragment setCheckedItems(boolean[] checkedItems) {
        this.checkedItems = checkedItems;
        return this;
    }

    public ListDialogFragment setMultiChoiceListener(OnMultiChoiceClickListener multiChoiceListener) {
        this.multiChoiceListener = multiChoiceListener;
        return this;
    }

    public ListDialogFragment setSingleChoiceListener(OnClickListener singleChoiceListener) {
        this.singleChoiceListener = singleChoiceListener;
        return this;
    }

    @Override
    public void configureBuilder(androidx.appcompat.app.AlertDialog.Builder builder) {
        super.configureBuilder(builder);

        if (this.listAdapter != null) {
            // The single-choice listener takes precedence: when both listeners are set, the
            // multi-choice one is ignored.
            if (this.singleChoiceListener != null) {
                builder.setSingleChoiceItems(listAdapter, this.checkedItem, new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The wrapper reads the field at click time, so whichever listener is
                        // current when an item is clicked is the one called.
                        getSingleChoiceListener(ListDialogFragment.this).onClick(dialog, which);
                    }
                });
            } else if (this.multiChoiceListener != null) {
                // The multi-choice builder call takes text, not an adapter, so the adapter's items
                // are converted to strings first.
                builder.setMultiChoiceItems(toStringArray(listAdapter), checkedItems, new OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        getMultiChoiceListener(ListDialogFragment.this).onClick(dialog, which, isChecked);
                    }
                });
            }
        }
    }

    private CharSequence[] toStringArray(ListAdapter adapter) {
        // One entry per adapter item, each being that item's toString().
        CharSequence[] result = new CharSequence[adapter.getCount()];
        for (int i = 0; i < adapter.getCount(); i++) {
            result[i] = adapter.getItem(i).toString();
        }

        return result;
    }

    public static OnClickListener getSingleChoiceListener(ListDialogFragment listDialogFragment) {
        return listDialogFragment.singleChoiceListener;
    }

    public static OnMultiChoiceClickListener getMultiChoiceListener(ListDialogFragment listDialogFragment) {
        return listDialogFragment.multiChoiceListener;
    }
}
