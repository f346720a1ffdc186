/*
 * Hides the soft keyboard of one activity through the input method service looked up when the
 * helper is constructed.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.google.inject.Inject;

/**
 * A keyboard helper
 */
public class KeyboardHelper {

    public Activity activity;
    public InputMethodManager inputMethodManager;

    @Inject
    public KeyboardHelper(final Activity activity) {
        this.activity = activity;
        this.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Needs a focused view to supply a window token; with no focused view nothing happens.
     */
    public void hideKeyboard() {
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
