/*
 * Text preference whose summary repeats the text each time setText stores it.
 */
package z2.b.a.preference;

import android.content.Context;
import android.preference.EditTextPreference;
import android.util.AttributeSet;

/**
 * Edit text preference that shows its text as summary
 */
public class EditTextSummaryPreference extends EditTextPreference {

    public EditTextSummaryPreference(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public EditTextSummaryPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextSummaryPreference(final Context context) {
        super(context);
    }

    /**
     * Super stores and persists the text first, then the same string becomes the summary, so both
     * restored and newly edited values appear under the title.
     */
    @Override
    public void setText(final String text) {
        super.setText(text);
        setSummary(text);
    }
}
