/*
 * Alert dialog preset with a single OK button that has no listener.
 */
package app.dialog;

public class OkAlertDialogFragment extends AlertDialogFragment {

    public OkAlertDialogFragment() {
        setPositiveButton(android.R.string.ok, null);
    }
}
