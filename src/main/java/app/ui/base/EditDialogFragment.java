/*
 * Edit-screen fragment with a save item and a discard path. The options menu labels the save item
 * and picks its icon from a fragment argument or from the theme. Choosing save goes through save
 * and finishWithResult, which checks canSave, fires an OK ResultEvent and finishes the host with
 * RESULT_OK. Cancelling first asks for confirmation when cancelConfirm allows it and
 * hasUnsavedChanges reports changes. Confirming the discard continues with BaseFragment's cancel
 * logic.
 */
package app.ui.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;

import app.dialog.ConfirmDialogFragment;
import app.ui.resources.R;

import org.apache.commons.lang3.ObjectUtils;

import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Base for editing fragments. Requires an ConfirmDialog to cancel a Single Editor.
 */
@OptionsMenu(resName = "edit_dialog_activity_menu")
@EFragment
public class EditDialogFragment extends BaseFragment {

    public static final String SAVE_RES = "save";

    @OptionsMenuItem(resName = SAVE_RES)
    public MenuItem saveMenuItem;

    /**
     * Title for the save menu item, passed to setMenuItemTitle; it takes precedence over title.
     */
    @FragmentArg
    @StringRes
    public Integer titleResId;

    @FragmentArg
    public CharSequence title;

    /**
     * Icon for the save item; the theme's save icon is used when null.
     */
    @FragmentArg
    public Integer iconResId;

    /**
     * Null counts as true, so confirmation is asked unless this is explicitly false.
     */
    @FragmentArg
    public Boolean cancelConfirm;

    @Nullable
    private Drawable getDiscardIcon() {
        // Reads the theme's discard-icon attribute; -1 marks it as missing, and the method then
        // returns null.
        TypedArray a = getContext().obtainStyledAttributes(new int[]{R.attr.action_discard_icon});
        try {
            int discardIconId = a.getResourceId(0, -1);
            return discardIconId != -1 ? AppCompatResources.getDrawable(getContext(), discardIconId) : null;
        } finally {
            // TypedArray must be recycled even when getDrawable throws.
            a.recycle();
        }
    }

    @Override
    public void configureActionBar(@NonNull ActionBar actionBar) {
        super.configureActionBar(actionBar);
        Drawable discardIcon = getDiscardIcon();
        if (discardIcon != null) {
            // Without a themed discard icon the default Up indicator stays in place.
            actionBar.setHomeAsUpIndicator(discardIcon);
        }
    }

    public void showDiscardConfirmation() {
        new ConfirmDialogFragment().setMessageId(R.string.edit_cancel_confirmation)
                .setPositiveButton(R.string.discard, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Calls BaseFragment's version directly so the confirmed discard does not ask for
                // confirmation a second time.
                EditDialogFragment.super.onCancelClicked();
            }
        }).setNegativeButton(R.string.cancel, null).showSafely(getFragmentManager());
    }

    @Override
    public void onCancelClicked() {
        // With the defaults, cancelConfirm null and hasUnsavedChanges true, every cancel shows the
        // confirmation dialog.
        if (ObjectUtils.defaultIfNull(cancelConfirm, true) && hasUnsavedChanges()) {
            showDiscardConfirmation();
        } else {
            super.onCancelClicked();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setMenuItemTitle(saveMenuItem, titleResId, title);
        if (saveMenuItem != null) {
            int saveIconResId;
            // With no icon argument the save icon comes from the theme's action_save_icon
            // attribute.
            if (iconResId == null) {
                TypedArray a = getContext().obtainStyledAttributes(new int[]{R.attr.action_save_icon});
                try {
                    saveIconResId = a.getResourceId(0, -1);
                } finally {
                    a.recycle();
                }
            } else {
                saveIconResId = iconResId;
            }
            saveMenuItem.setIcon(AppCompatResources.getDrawable(getContext(), saveIconResId));
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Hook that subclasses override to report edits; the default always reports unsaved changes.
     */
    public boolean hasUnsavedChanges() {
        return true;
    }

    /**
     * Hook that subclasses override to block saving; when it returns false, finishWithResult does
     * nothing.
     */
    public boolean canSave() {
        return true;
    }

    public final void save() {
        // Final; subclasses that need to return data call finishWithResult with their own intent.
        finishWithResult(new Intent());
    }

    public void finishWithResult(Intent resultIntent) {
        if (canSave()) {
            // Observers get the OK event before the host's result is set and the host finishes.
            eventManager.fire(new ResultEvent(Activity.RESULT_OK));
            getHostActivity().setResult(Activity.RESULT_OK, resultIntent);
            getHostActivity().finish();
        }
    }

    @OptionsItem(resName = SAVE_RES)
    public void onSaveSelected() {
        save();
    }
}
