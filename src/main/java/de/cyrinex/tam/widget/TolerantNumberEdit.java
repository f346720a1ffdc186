/*
 * A number field that does not block input its range check rejects, but switches the text to the
 * hint color instead. createInputFilters returns a single ColorResetFilter, which runs the
 * inherited RangeInputFilter and sets the text color after each edit.
 */
package de.cyrinex.tam.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import de.cyrinex.android.widget.NumberEdit;

/**
 * A NumberEdit that accepts input rejected by the field limits, but shows it in the hint color.
 */
public class TolerantNumberEdit extends NumberEdit {

    public TolerantNumberEdit(Context context) {
        super(context);
    }

    public TolerantNumberEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TolerantNumberEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputFilter[] createInputFilters() {
        // Only this one filter is returned, so the range check runs inside ColorResetFilter.
        return new InputFilter[] { new ColorResetFilter() };
    }

    public class ColorResetFilter extends RangeInputFilter {
        public ColorStateList originalTextColors;

        {
            // Runs when the filter is created, so these are the colors in effect before any
            // out-of-range edit.
            originalTextColors = getTextColors();
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            CharSequence result = super.filter(source, start, end, dest, dstart, dend);

            // An empty result means RangeInputFilter rejected the edit; returning null instead
            // tells Android to keep the typed text unchanged, so the value stays but is shown in
            // the hint color.
            boolean empty = result != null && result.length() == 0;
            if (empty) {
                setTextColor(getHintTextColors());
                result = null;
            } else {
                // Any accepted edit restores the colors captured at creation.
                setTextColor(originalTextColors);
            }

            return result;
        }
    }
}
