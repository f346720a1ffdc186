// Stand-in for androidx.fragment.app.DialogFragment under its shrunk name w2.o.b.c: hands on to the real class (j0 bridges onCreateDialog).
package w2.o.b;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class c extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return j0(savedInstanceState);
    }

    /** onCreateDialog. */
    public Dialog j0(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    /** show. */
    public void d(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    /** setCancelable. */
    public void l0(boolean cancelable) {
        setCancelable(cancelable);
    }
}
