/*
 * Replaces Toast.makeText so each text toast carries a TextView that shows its text, which lets
 * the app's code that styles the toast's view run in tests.
 */
package de.cyrinex.tam;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Text toasts with a view, as a device gives an app that targets SDK 29 (the app styles that view);
 * Robolectric's own toast shadow leaves the view out.
 */
@Implements(Toast.class)
public class ShadowViewToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // The base shadow's makeText still keeps the text that ShadowToast.getTextOfLatestToast
        // reads.
        Toast toast = ShadowToast.makeText(context, text, duration);
        TextView view = new TextView(context);
        view.setText(text);
        toast.setView(view);
        return toast;
    }

    @Implementation
    protected static Toast makeText(Context context, int resId, int duration) {
        // The resource is resolved first, so both overloads build the same view.
        return makeText(context, context.getString(resId), duration);
    }
}
