// Stand-in for the external rating app (TIM), another program: a plain activity that receives the rating handed over.
package de.cyrinex.tam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;

import de.cyrinex.tim.ipc.R;

/**
 * Stand-in for the external rating app (TIM), another program on the device: under Robolectric this plain
 * activity is registered for the intent that app answers (ACTION_EDIT of the rating MIME type), so that it
 * receives the rating the app hands over.
 */
public class TimRatingAppStandIn extends Activity {
    /** Registers the stand-in with the package manager, as if the rating app were installed. */
    static void install(Context context) {
        ComponentName name = new ComponentName(context.getPackageName(), TimRatingAppStandIn.class.getName());
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(name);
        IntentFilter filter = new IntentFilter(android.content.Intent.ACTION_EDIT);
        filter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType(context.getString(R.string.tim_edit_bewertung_mime_type));
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(name, filter);
    }
}
