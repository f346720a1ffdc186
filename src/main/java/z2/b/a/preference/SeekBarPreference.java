/*
 * Integer preference edited with a seek bar in a custom layout. The starting value comes from
 * persisted storage or the XML default through onGetDefaultValue and onSetInitialValue. Each
 * binding copies the value into the title, value and summary views and into the bar. While the
 * user drags, only the value label changes; the stored value changes when the touch ends, through
 * setValue, whose notifyChanged asks the hierarchy to refresh.
 */
package z2.b.a.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import app.common.android.res.R;

public class SeekBarPreference extends Preference {
    /**
     * Namespace used to read the standard android:max attribute from XML.
     */
    public static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";

    public int max;
    /**
     * Starts at 0, which is also the fallback when nothing has been persisted yet.
     */
    public Integer value = 0;

    public SeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public SeekBarPreference(Context context) {
        super(context);
    }

    /**
     * A missing android:max gives a bar range of 0 to 120.
     */
    private void readAttributes(AttributeSet attrs) {
        max = attrs.getAttributeIntValue(ANDROID_NAMESPACE, "max", 120);
    }

    public void setValue(final Integer value) {
        // Null and unchanged values are ignored, so the same progress reported twice writes
        // storage and notifies only once.
        if (value != null && !value.equals(this.value)) {
            this.value = value;
            persistInt(value);
            notifyChanged();
        }
    }

    @Override
    public void onBindView(final View view) {
        super.onBindView(view);

        final TextView titleView = view.findViewById(R.id.seekBarPreferenceTitle);
        if (titleView != null) {
            titleView.setText(getTitle());
        }

        final TextView valueView = view.findViewById(R.id.seekBarPreferenceValue);
        if (valueView != null) {
            valueView.setText(value.toString());
        }

        final TextView summaryView = view.findViewById(R.id.seekBarPreferenceSummary);
        if (summaryView != null) {
            // An empty or missing summary hides its view with GONE so it takes no space;
            // visibility is only touched when it differs.
            if (!TextUtils.isEmpty(getSummary())) {
                if (summaryView.getVisibility() != View.VISIBLE) {
                    summaryView.setVisibility(View.VISIBLE);
                }
                summaryView.setText(getSummary());
            } else {
                if (summaryView.getVisibility() != View.GONE) {
                    summaryView.setVisibility(View.GONE);
                }
            }
        }

        // The bar is used without a null check, so the layout must contain it.
        final SeekBar bar = view.findViewById(R.id.preferenceSeekBar);
        bar.setMax(max);
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (valueView != null) {
                    valueView.setText(String.valueOf(i));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setValue(seekBar.getProgress());
            }
        });
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return layoutInflater.inflate(R.layout.seekbar_preference, null);
    }

    @Override
    public Object onGetDefaultValue(TypedArray a, int index) {
        // Reads android:defaultValue as an int, giving 0 when the attribute is undefined.
        return a.getInt(index, 0);
    }

    @Override
    public void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        // When restoring, the current value is the fallback for a missing persisted int; otherwise
        // the XML default is used, and a null default leaves the value unchanged because setValue
        // ignores null.
        setValue(restorePersistedValue ? getPersistedInt(value) : (Integer) defaultValue);
    }
}
