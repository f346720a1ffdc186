/*
 * Builds Snackbars whose view background is set to red. The resource-id overload resolves its text
 * and delegates to the CharSequence overload. Both return the Snackbar without showing it, so
 * callers call show().
 */
package app.list.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarUtils {

    public static Snackbar makeSnackbar(@NonNull View view, int resId, int duration) {
        return makeSnackbar(view, view.getResources().getText(resId), duration);
    }

    public static Snackbar makeSnackbar(@NonNull View view, CharSequence text, int duration) {
        Snackbar snackbar = Snackbar.make(view, text, duration);

        View snackView = snackbar.getView();

        snackView.setBackgroundColor(Color.RED);


        return snackbar;
    }
}
