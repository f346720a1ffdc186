/*
 * Wraps a platform ProgressDialog in a retained, non-cancelable DialogFragment. Chained setters
 * store settings in fields, and onCreateDialog copies them into a new ProgressDialog. After that,
 * setMax, setMessage, setMessageId and setProgress act on the live dialog, while the other setters
 * only change fields that a later onCreateDialog would read.
 */
package app.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import org.apache.commons.lang3.ObjectUtils;
import androidx.fragment.app.DialogFragment;

/**
 * Keeps settings in fields because the ProgressDialog exists only after onCreateDialog builds it.
 */
public class ProgressDialogFragment extends DialogFragment {
    /**
     * Stays null until onCreateDialog runs; the live-update setters test it to choose between
     * changing the dialog and storing a field.
     */
    public ProgressDialog progressDialog;
    public String numberFormat;

    public CharSequence message;

    public Drawable icon;

    public Integer iconId;

    /**
     * Null means unset; onCreateDialog then falls back to 100 in determinate mode.
     */
    public Integer max;

    public Integer messageId;

    public CharSequence title;

    public Integer titleId;

    public CharSequence buttonText;

    public Integer buttonId;

    /**
     * Defaults to true, so the dialog shows an indeterminate spinner unless
     * setIndeterminate(false) is called before creation.
     */
    public Boolean indeterminate = true;

    public DialogInterface.OnCancelListener cancelListener;

    public DialogInterface.OnClickListener buttonListener;

    public ProgressDialogFragment() {
        setRetainInstance(true);
        setCancelable(false);
    }

    public ProgressDialogFragment setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    /**
     * Has no effect before onCreateDialog, since the value is neither applied nor stored.
     */
    public void setProgress(int progress) {
        if (this.progressDialog != null) {
            this.progressDialog.setProgress(progress);
        }
    }

    public ProgressDialogFragment setNumberFormat(String numberFormat) {
        this.numberFormat = numberFormat;
        return this;
    }

    public ProgressDialogFragment setTitleId(int titleId) {
        this.titleId = titleId;
        return this;
    }

    public ProgressDialogFragment setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        progressDialog = new ProgressDialog(getActivity());

        // As with the title, message and button, the id is applied first and the literal value
        // after, so the literal wins when both are set.
        if (iconId != null) {
            progressDialog.setIcon(iconId);
        }
        if (icon != null) {
            progressDialog.setIcon(icon);
        }

        if (titleId != null) {
            progressDialog.setTitle(titleId);
        }
        if (title != null) {
            progressDialog.setTitle(title);
        }

        if (messageId != null) {
            progressDialog.setMessage(getString(messageId));
        }
        if (message != null) {
            progressDialog.setMessage(message);
        }

        if (buttonId != null) {
            // The id is resolved to text with getString because this setButton takes a
            // CharSequence.
            progressDialog.setButton(getString(buttonId), buttonListener);
        }
        if (buttonText != null) {
            progressDialog.setButton(buttonText, buttonListener);
        }

        if (indeterminate) {
            progressDialog.setIndeterminate(true);
        } else {
            progressDialog.setIndeterminate(false);
            // Determinate mode switches to the horizontal bar, the style that shows max and the
            // number format; with max unset, the bar runs from 0 to 100.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(ObjectUtils.defaultIfNull(max, 100));

            if (numberFormat != null) {
                progressDialog.setProgressNumberFormat(numberFormat);
            }
        }

        progressDialog.setOnCancelListener(cancelListener);
        return progressDialog;
    }

    @Override
    public void onDestroyView() {
        // As in AlertDialogFragment, for a retained fragment the dismiss message is cleared before
        // the dialog is dismissed along with the view.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }

    public ProgressDialogFragment setIconId(int iconId) {
        this.iconId = iconId;
        return this;
    }

    public ProgressDialogFragment setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public ProgressDialogFragment setIndeterminate(Boolean indeterminate) {
        this.indeterminate = indeterminate;
        return this;
    }

    public ProgressDialogFragment setMax(Integer max) {
        if (this.progressDialog != null) {
            // With a live dialog the value goes to it directly; the field is written only before
            // creation.
            this.progressDialog.setMax(max);
        } else {
            this.max = max;
        }

        return this;
    }

    public ProgressDialogFragment setMessageId(int messageId) {
        if (this.progressDialog != null) {
            this.progressDialog.setMessage(getString(messageId));
        } else {
            this.messageId = messageId;
        }
        return this;
    }

    public ProgressDialogFragment setMessage(CharSequence message) {
        if (this.progressDialog != null) {
            this.progressDialog.setMessage(message);
        } else {
            this.message = message;
        }

        return this;
    }

    public ProgressDialogFragment setButton(int buttonId, DialogInterface.OnClickListener buttonListener) {
        // Unlike setMessage, the button setters only store fields, so they take effect at the next
        // onCreateDialog.
        this.buttonId = buttonId;
        this.buttonListener = buttonListener;
        return this;
    }

    public ProgressDialogFragment setButton(CharSequence buttonText,
                                            DialogInterface.OnClickListener buttonListener) {
        this.buttonText = buttonText;
        this.buttonListener = buttonListener;
        return this;
    }

    public ProgressDialogFragment setButtonListener(DialogInterface.OnClickListener buttonListener) {
        this.buttonListener = buttonListener;
        return this;
    }
}
