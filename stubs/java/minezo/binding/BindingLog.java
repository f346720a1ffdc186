// Stand-in for the minezo.binding view-model binding library: logging of binding problems.
package minezo.binding;

import android.util.Log;

public class BindingLog {
    public static final String TAG = "Binding";

    public static void error(String where, String message) {
        Log.e(TAG, where + ": " + message);
    }

    public static void warning(String where, String message) {
        Log.w(TAG, where + ": " + message);
    }
}
