/*
 * Creates Toasts from a string resource or from text, then sets the toast_error drawable as the
 * background of the toast's view. Both overloads return the Toast unshown, so the caller must call
 * show().
 */
package app.list.adapter;

import android.content.Context;
import android.widget.Toast;

import app.list.core.res.Drawables;

public class ToastUtil {

    public static Toast makeText(Context context, int resId, int duration) {
        Toast toast = Toast.makeText(context, resId, duration);

        toast.getView().setBackgroundResource(Drawables.toast_error);

        return toast;
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);

        toast.getView().setBackgroundResource(Drawables.toast_error);

        return toast;
    }


}
