/*
 * Alert dialog preset with yes and no buttons that have no listeners.
 */
package app.dialog;

import app.databinding.R;

public class ConfirmDialogFragment extends AlertDialogFragment {

    public ConfirmDialogFragment() {
        setNegativeButton(R.string.no, null).setPositiveButton(R.string.yes, null);
    }
}
