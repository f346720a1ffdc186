/*
 * List preference whose summary shows the readable entry for the chosen value.
 */
package z2.b.a.preference;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * List preference that shows the selected entry as summary
 */
public class ListSummaryPreference extends ListPreference {

    public ListSummaryPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public ListSummaryPreference(final Context context) {
        super(context);
    }

    @Override
    public void setValue(final String value) {
        super.setValue(value);
        // getEntry looks up the entry for the current value, so it must run after super.setValue;
        // a value with no matching entry gives a null summary.
        setSummary(getEntry());
    }
}
