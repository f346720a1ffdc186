/*
 * Alert dialog preset with one OK button and no click listener.
 */
package app.dialog;

public class OkDialogFragment extends AlertDialogFragment {

    public OkDialogFragment() {
        setPositiveButton(android.R.string.ok, null);
    }
}
