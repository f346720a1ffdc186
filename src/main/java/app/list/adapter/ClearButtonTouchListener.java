/*
 * Manages a clear icon in the right-hand compound drawable slot of a TextView. The constructor
 * takes the icon, sizes it and sets its first visibility. It also adds a TextWatcher that toggles
 * the icon on every change and makes this object the view's touch listener. A press on the icon is
 * only reported to the OnClearListener, which must empty the text itself.
 */
package app.list.adapter;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.list.core.res.Drawables;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows a clear icon at the end of a text box while it holds text and reports touches on it.
 */
public class ClearButtonTouchListener implements View.OnTouchListener {

    public Drawable clearIcon;
    public TextView textView;
    public OnClearListener clearListener;

    public ClearButtonTouchListener(TextView textView) {
        attach(textView);
    }

    private void attach(TextView textView) {
        this.textView = textView;

        // Slot 2 of getCompoundDrawables is the right drawable. An icon already placed there is
        // reused; otherwise the default clear drawable is loaded.
        this.clearIcon = textView.getCompoundDrawables()[2];

        if (clearIcon == null) {
            clearIcon = textView.getResources().getDrawable(Drawables.ic_text_clear);
        }

        // setCompoundDrawables draws a drawable only within the bounds it already has, so without
        // this the icon would not appear.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // Whitespace-only text counts as empty here too, so "  " hides the icon.
        setClearVisible(StringUtils.isNotBlank(textView.getText().toString()));

        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearVisible(StringUtils.isNotBlank(s.toString()));
            }
        });

        textView.setOnTouchListener(this);
    }

    public void setClearVisible(boolean visible) {
        Drawable eraser = null;

        if (visible) {
            eraser = clearIcon;
        }

        // The left, top and bottom drawables are read back and passed through unchanged, so only
        // the right slot is swapped.
        textView.setCompoundDrawables(textView.getCompoundDrawables()[0]
                , textView.getCompoundDrawables()[1]
                , eraser
                , textView.getCompoundDrawables()[3]);
    }

    public void setClearListener(OnClearListener listener) {
        this.clearListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // While the icon is hidden, touches are left to the view's normal handling.
        if (textView.getCompoundDrawables()[2] == null) {
            return false;
        }

        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return false;
        }

        final float touchAreaXPosition = event.getX();

        // The hit zone is the icon's width measured inward from the right padding. For example,
        // width 400, right padding 16 and icon width 48 make any press with x above 336 count.
        if (touchAreaXPosition > textView.getWidth() - textView.getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            if (clearListener != null) {
                clearListener.onClear();
            }

            // The press is consumed even with no listener set, so the text view does not also
            // handle it.
            return true;
        }

        return false;
    }

    public interface OnClearListener {
        void onClear();
    }
}
