/*
 * Gives typed read and write access to the "TamSharedPreferences" file through AndroidAnnotations
 * helpers. Each getter returns a field bound to one key, falling back to 0 or an empty string when
 * the key is absent. Writes go through edit(), whose Editor exposes the same keys and returns
 * itself from each field, so several values can be set before the changes are applied.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

public final class AppPreferencesImpl extends SharedPreferencesHelper {

    public AppPreferencesImpl(Context context) {
        // Mode 0 is Context.MODE_PRIVATE. The file name given here, not the interface name,
        // decides which store every getter reads.
        super(context.getSharedPreferences("TamSharedPreferences", 0));
    }

    public Editor edit() {
        // Each call makes a new Editor over the same SharedPreferences. Nothing is written until
        // that editor's changes are applied.
        return new Editor(getSharedPreferences());
    }

    public LongPrefField lastSelectedCustomer() {
        // Defaults to 0 when the key was never written, so callers can't tell an unset value from
        // a stored 0.
        return longField("lastSelectedCustomer", 0L);
    }

    public LongPrefField lastSelectedStandort() {
        return longField("lastSelectedStandort", 0L);
    }

    public LongPrefField lastSuccessfulDownsync() {
        return longField("lastSuccessfulDownsync", 0L);
    }

    public LongPrefField lastSuccessfulMaintenanceSync() {
        return longField("lastSuccessfulMaintenanceSync", 0L);
    }

    public LongPrefField lastSuccessfulUpsync() {
        return longField("lastSuccessfulUpsync", 0L);
    }

    public StringPrefField messageFromServer() {
        // Yields an empty string, not null, when the key is missing.
        return stringField("messageFromServer", "");
    }

    /**
     * Key strings here must match the getters above exactly, or a write lands on a key no getter
     * reads.
     */
    public static final class Editor extends EditorHelper<Editor> {
        public Editor(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        public LongPrefEditorField<Editor> lastSelectedCustomer() {
            return longField("lastSelectedCustomer");
        }

        public LongPrefEditorField<Editor> lastSelectedStandort() {
            return longField("lastSelectedStandort");
        }

        public LongPrefEditorField<Editor> lastSuccessfulDownsync() {
            return longField("lastSuccessfulDownsync");
        }

        public LongPrefEditorField<Editor> lastSuccessfulMaintenanceSync() {
            return longField("lastSuccessfulMaintenanceSync");
        }

        public LongPrefEditorField<Editor> lastSuccessfulUpsync() {
            return longField("lastSuccessfulUpsync");
        }

        public StringPrefEditorField<Editor> messageFromServer() {
            return stringField("messageFromServer");
        }
    }
}
