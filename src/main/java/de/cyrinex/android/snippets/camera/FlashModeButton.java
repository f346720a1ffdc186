/*
 * Provides an image button that steps through flash modes on each click and shows the icon for the
 * current mode. Callers read and write the mode as its string value. Unknown strings map to OFF,
 * and NOT_SUPPORTED freezes the button.
 */
package de.cyrinex.android.snippets.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import app.databinding2.CameraResources;

public class FlashModeButton extends ImageButton {
    public Mode mode;

    public FlashModeButton(Context context) {
        super(context);
        initMode();
    }

    public FlashModeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMode();
    }

    public FlashModeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMode();
    }

    private void initMode() {
        // Every constructor starts the button in AUTO with the matching icon.
        setMode(Mode.AUTO.getValue());
    }

    private void cycleMode() {
        // NOT_SUPPORTED is terminal: clicks leave it unchanged until setMode is called.
        if (mode == Mode.NOT_SUPPORTED) {
            return;
        }

        // With four constants the bound is 2, so ordinals 0 and 1 advance and OFF wraps to 0. The
        // cycle is AUTO, ON, OFF, AUTO, and it never enters NOT_SUPPORTED.
        if (mode.ordinal() < Mode.values().length - 2) {
            mode = Mode.values()[mode.ordinal() + 1];
        } else {
            mode = Mode.values()[0];
        }

        updateIcon();
    }

    private void updateIcon() {
        setImageResource(mode.getResourceID());
    }

    public String getMode() {
        return mode.getValue();
    }

    @Override
    public boolean performClick() {
        // The mode is advanced before the click listener runs, so a listener calling getMode sees
        // the new value.
        cycleMode();
        return super.performClick();
    }

    public void setMode(String modeValue) {
        this.mode = Mode.getByValue(modeValue);
        updateIcon();
    }

    public enum Mode {
        AUTO(CameraResources.DrawableIds.ic_flash_auto, "auto"),
        ON(CameraResources.DrawableIds.ic_flash_on, "on"),
        OFF(CameraResources.DrawableIds.ic_flash_off, "off"),
        /**
         * Must stay the last constant, since the cycle bound in cycleMode excludes the final
         * entry. It reuses the off icon.
         */
        NOT_SUPPORTED(CameraResources.DrawableIds.ic_flash_off, "not supported");

        public int resourceID;
        public String value;

        Mode(int resourceID, String value) {
            this.resourceID = resourceID;
            this.value = value;
        }

        public static Mode getByValue(String modeValue) {
            for (Mode mode : Mode.values()) {
                if (mode.getValue().equals(modeValue)) {
                    return mode;
                }
            }

            // A null or unmatched value falls back to OFF, because equals returns false for each
            // constant.
            return OFF;
        }

        public int getResourceID() {
            return resourceID;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
