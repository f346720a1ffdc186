/*
 * Opens a TimBewertung for editing in another app through an implicit ACTION_EDIT intent whose
 * MIME type comes from the tim_edit_bewertung_mime_type resource. createBewertungEditIntent builds
 * the base intent. isCompatibleTimVersionAvailable only checks that some activity resolves it, and
 * startTimBewertung adds the TimBewertung as an extra and launches it when resolution succeeds.
 */
package de.cyrinex.tim.ipc.bewertung;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import de.cyrinex.tim.ipc.R;

public class TimBewertungHelper {

    /**
     * The key under which the receiving activity finds the TimBewertung.
     */
    public static final String EXTERNAL_BEWERTUNG_EXTRA_NAME = "externalBewertung";

    @NonNull
    public static Intent createBewertungEditIntent(String timBewertungMimeType) {

        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType(timBewertungMimeType);
        // startActivity adds CATEGORY_DEFAULT to implicit intents, so adding it here makes
        // resolveActivity match the real launch.
        intent.addCategory(Intent.CATEGORY_DEFAULT);

        return intent;
    }

    public static boolean isCompatibleTimVersionAvailable(Context context) {
        Intent intent = createBewertungEditIntent(context.getString(R.string.tim_edit_bewertung_mime_type));
        // A non-null component means an installed app handles ACTION_EDIT for this MIME type; that
        // type is what makes a version compatible.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public static boolean startTimBewertung(@NonNull Context context, Long bewertungID) {
        // Only the id is set; the other fields are sent as -1 or empty strings by TimBewertung's
        // serialization.
        TimBewertung timBewertung = new TimBewertung().setId(bewertungID);
        return startTimBewertung(context, timBewertung);
    }

    public static boolean startTimBewertung(@NonNull Context context, TimBewertung timBewertung) {
        Intent intent = createBewertungEditIntent(context.getString(R.string.tim_edit_bewertung_mime_type));
        intent.putExtra(EXTERNAL_BEWERTUNG_EXTRA_NAME, timBewertung);

        // NEW_TASK lets a non-activity context start the editor; CLEAR_TASK empties its task first
        // and NO_HISTORY keeps it off the back stack once left.
        intent.setFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Resolving first avoids ActivityNotFoundException, and the false return tells the caller
        // that no editor is installed.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        if (componentName != null) {
            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }
}
