/*
 * Builds an AppCompat alert dialog from settings that chained setters store in public fields, so
 * the values live on the fragment instance until onCreateDialog copies them into a builder. Each
 * setter returns this. The fields are read only when the dialog is created, so the order of setter
 * calls matters only where two setters fill the same slot. Subclasses add content by overriding
 * configureBuilder, which runs after the standard fields are applied. They can react to showing by
 * overriding applyButtonIcons, which runs from the dialog's show callback before any user show
 * listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnShowListener;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;

import java.util.Arrays;

import roboguice.util.Ln;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

public abstract class AlertDialogFragment extends DialogFragment {

    /**
     * Each dialog part has two slots, a resource id and a literal value. The Integer ids stay null
     * until set. onCreateDialog applies the id first and the literal second, so a literal wins
     * whenever both are set.
     */
    public CharSequence message;
    /**
     * Stays 0 unless setTheme is called; onCreateDialog passes it to the builder only when it is
     * at least 0x01000000.
     */
    public int theme;
    public CharSequence title;
    public Drawable icon;

    public Integer topLayoutId;
    public Integer bottomLayoutId;
    public Integer messageId;
    public CharSequence negativeButtonText;
    public Integer negativeButtonId;
    public Integer neutralButtonId;
    public CharSequence neutralButtonText;
    public CharSequence positiveButtonText;
    public Integer positiveButtonId;
    public Integer titleId;
    public Integer iconId;

    public OnCancelListener cancelListener;
    public OnShowListener showListener;
    public OnClickListener positiveButtonListener;
    public OnClickListener negativeButtonListener;
    public OnClickListener neutralButtonListener;

    /**
     * Views handed in directly. onCreateDialog detaches each one from any ViewGroup parent before
     * adding it, since a view already inside a parent cannot be added elsewhere.
     */
    public View topView;
    public View bottomView;

    /**
     * Maps a DialogInterface button constant to a drawable resource id; a button without an entry
     * reads back as 0 and gets no icon.
     */
    public SparseIntArray buttonIcons = new SparseIntArray();

    /**
     * Retaining the instance keeps the stored fields and listeners across activity recreation. The
     * dialog starts as non-cancelable, so back presses and outside touches do not close it.
     */
    public AlertDialogFragment() {
        setRetainInstance(true);
        setCancelable(false);
    }

    public AlertDialogFragment setMessageId(@StringRes int messageId) {
        this.messageId = messageId;
        return this;
    }

    public AlertDialogFragment setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    /**
     * The negative, neutral and positive setters share one pattern: the id or text overload stores
     * the label and replaces the listener, while the Listener-only variant changes just the
     * listener and keeps the label.
     */
    public AlertDialogFragment setNegativeButton(@StringRes int negativeButtonId, OnClickListener negativeButtonListener) {
        this.negativeButtonId = negativeButtonId;
        this.negativeButtonListener = negativeButtonListener;
        return this;
    }

    public AlertDialogFragment setNegativeButton(CharSequence negativeButtonText,
                                                 OnClickListener negativeButtonListener) {
        this.negativeButtonText = negativeButtonText;
        this.negativeButtonListener = negativeButtonListener;
        return this;
    }

    public AlertDialogFragment setNegativeButtonListener(OnClickListener negativeButtonListener) {
        this.negativeButtonListener = negativeButtonListener;
        return this;
    }

    public AlertDialogFragment setNegativeButtonIcon(@DrawableRes int resourceId) {
        buttonIcons.put(DialogInterface.BUTTON_NEGATIVE, resourceId);
        return this;
    }

    public AlertDialogFragment setNeutralButton(@StringRes int neutralButtonId, OnClickListener neutralButtonListener) {
        this.neutralButtonId = neutralButtonId;
        this.neutralButtonListener = neutralButtonListener;
        return this;
    }

    public AlertDialogFragment setNeutralButton(CharSequence neutralButtonText,
                                                OnClickListener neutralButtonListener) {
        this.neutralButtonText = neutralButtonText;
        this.neutralButtonListener = neutralButtonListener;
        return this;
    }

    public AlertDialogFragment setNeutralButtonListener(OnClickListener neutralButtonListener) {
        this.neutralButtonListener = neutralButtonListener;
        return this;
    }

    public AlertDialogFragment setNeutralButtonIcon(@DrawableRes int resourceId) {
        buttonIcons.put(DialogInterface.BUTTON_NEUTRAL, resourceId);
        return this;
    }

    public AlertDialogFragment setOnCancelListener(OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public AlertDialogFragment setOnShowListener(OnShowListener showListener) {
        this.showListener = showListener;
        return this;
    }

    public AlertDialogFragment setPositiveButton(@StringRes int positiveButtonId, OnClickListener positiveButtonListener) {
        this.positiveButtonId = positiveButtonId;
        this.positiveButtonListener = positiveButtonListener;
        return this;
    }

    public AlertDialogFragment setPositiveButton(CharSequence positiveButtonText,
                                                 OnClickListener positiveButtonListener) {
        this.positiveButtonText = positiveButtonText;
        this.positiveButtonListener = positiveButtonListener;
        return this;
    }

    public AlertDialogFragment setPositiveButtonListener(OnClickListener positiveButtonListener) {
        this.positiveButtonListener = positiveButtonListener;
        return this;
    }

    public AlertDialogFragment setPositiveButtonIcon(int resourceId) {
        buttonIcons.put(DialogInterface.BUTTON_POSITIVE, resourceId);
        return this;
    }

    public AlertDialogFragment setTheme(@StyleRes int theme) {
        this.theme = theme;
        return this;
    }

    public AlertDialogFragment setTitleId(@StringRes int titleId) {
        this.titleId = titleId;
        return this;
    }

    public AlertDialogFragment setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * Shows under a tag built from System.nanoTime(), so repeated shows get distinct tags. An
     * IllegalStateException from show, such as one raised after the activity has saved its state,
     * is logged through Ln instead of propagating.
     */
    public void showSafely(FragmentManager manager) {
        try {
            super.show(manager, String.valueOf(System.nanoTime()));
        } catch (IllegalStateException e) {
            Ln.e(e);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        androidx.appcompat.app.AlertDialog.Builder builder;
        // With the default theme of 0, the builder is created without a theme argument and uses
        // its own default.
        if (theme >= 0x01000000) {
            // Only use the theme when it looks like a resource id
            builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity(), theme);
        } else {
            builder = new androidx.appcompat.app.AlertDialog.Builder(getActivity());
        }

        if (this.topView != null) {
            if (this.topView.getParent() != null && this.topView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.topView.getParent()).removeView(this.topView);
            }
            // setView is called again below for topLayoutId, so an inflated top layout replaces
            // topView when both are set.
            builder.setView(this.topView);
        }

        if (this.bottomView != null) {
            if (this.bottomView.getParent() != null && this.bottomView.getParent() instanceof ViewGroup) {
                ((ViewGroup) this.bottomView.getParent()).removeView(this.bottomView);
            }
            // The bottom view is installed as the custom title, not below the content;
            // bottomLayoutId below replaces it in the same way.
            builder.setCustomTitle(this.bottomView);
        }

        if (this.topLayoutId != null) {
            // Inflated with a null parent, so layout params from the XML root are not resolved
            // against any container.
            builder.setView(getActivity().getLayoutInflater().inflate(topLayoutId, null));
        }

        if (this.bottomLayoutId != null) {
            builder.setCustomTitle(getActivity().getLayoutInflater().inflate(bottomLayoutId, null));
        }

        if (iconId != null) {
            builder.setIcon(iconId);
        }
        if (icon != null) {
            builder.setIcon(icon);
        }

        if (titleId != null) {
            builder.setTitle(titleId);
        }
        if (title != null) {
            builder.setTitle(title);
        }

        if (messageId != null) {
            builder.setMessage(messageId);
        }
        if (message != null) {
            builder.setMessage(message);
        }

        if (positiveButtonId != null) {
            builder.setPositiveButton(positiveButtonId, positiveButtonListener);
        }
        if (positiveButtonText != null) {
            builder.setPositiveButton(positiveButtonText, positiveButtonListener);
        }

        if (negativeButtonId != null) {
            builder.setNegativeButton(negativeButtonId, negativeButtonListener);
        }
        if (negativeButtonText != null) {
            builder.setNegativeButton(negativeButtonText, negativeButtonListener);
        }

        if (neutralButtonId != null) {
            builder.setNeutralButton(neutralButtonId, neutralButtonListener);
        }
        if (neutralButtonText != null) {
            builder.setNeutralButton(neutralButtonText, neutralButtonListener);
        }

        // Runs after all standard fields are applied, so a subclass can add list items or override
        // any of those fields. The cancel listener set next is applied after this call.
        configureBuilder(builder);

        final androidx.appcompat.app.AlertDialog.Builder macAquaStyleBuilder = builder.setOnCancelListener(cancelListener);
        final androidx.appcompat.app.AlertDialog dialog = macAquaStyleBuilder.create();
        // Button views are looked up here, at show time, because the dialog's buttons exist only
        // once it has built its content. Icons are applied before the user's show listener runs.
        dialog.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface arg0) {
                applyButtonIcons(dialog);
                // The listener is read from the field when the dialog shows, so a listener set
                // after onCreateDialog is still called.
                if (getShowListener(AlertDialogFragment.this) != null) {
                    getShowListener(AlertDialogFragment.this).onShow(arg0);
                }
            }
        });

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // For a retained fragment, super.onDestroyView dismisses the dialog. Clearing its dismiss
        // message first means that dismissal sends no message to the listener registered through
        // it.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public void applyButtonIcons(androidx.appcompat.app.AlertDialog dialog) {
        // Checks the three button constants in turn. SparseIntArray.get returns 0 for a missing
        // key, and 0 means no icon; for example, after only setPositiveButtonIcon, the negative
        // and neutral buttons are left alone.
        for (Integer buttonId : Arrays.asList(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
                DialogInterface.BUTTON_NEUTRAL)) {
            Integer drawableId = buttonIcons.get(buttonId);
            if (drawableId != 0) {
                Button button = dialog.getButton(buttonId);
                if (button != null) {
                    button.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawableId), null, null, null);
                }
            }
        }
    }

    /**
     * Hook for subclasses, called by onCreateDialog after the standard fields are applied; the
     * base version adds nothing.
     */
    public void configureBuilder(androidx.appcompat.app.AlertDialog.Builder builder) {

    }

    public AlertDialogFragment setBottomLayoutId(@LayoutRes int bottomLayoutId) {
        this.bottomLayoutId = bottomLayoutId;
        return this;
    }

    public AlertDialogFragment setBottomView(View bottomView) {
        this.bottomView = bottomView;
        return this;
    }

    public AlertDialogFragment setTopLayoutId(@LayoutRes int topLayoutId) {
        this.topLayoutId = topLayoutId;
        return this;
    }

    public AlertDialogFragment setTopView(View topView) {
        this.topView = topView;
        return this;
    }

    public AlertDialogFragment setIconId(@DrawableRes int iconId) {
        this.iconId = iconId;
        return this;
    }

    public AlertDialogFragment setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    /**
     * Static accessor used by the show callback in onCreateDialog to read the current
     * showListener.
     */
    public static OnShowListener getShowListener(AlertDialogFragment alertDialogFragment) {
        return alertDialogFragment.showListener;
    }
}
