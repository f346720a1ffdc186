/*
 * Finds the Activity behind a Context by peeling off ContextWrapper layers one at a time. It
 * returns the first Activity it reaches and throws once it hits a context that is neither an
 * Activity nor a wrapper.
 */
package app.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;

public class ActivityUtils {

    /**
     * The cast to T is unchecked, so asking for the wrong Activity subclass fails with a
     * ClassCastException at the caller's assignment, not in this method.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T getActivity(@NonNull Context context){
        if (context instanceof Activity) {
            return (T) context;
        } else if (!(context instanceof ContextWrapper)) {
            throw new RuntimeException("Cannot extract activity from context " + context.getClass().getName());
        } else {
            // A ContextWrapper's base context is unwrapped recursively until an Activity is
            // found.
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
    }
}
