/*
 * Keys and touches share one window: a click let through either path blocks both until the window
 * ends.
 */
package app.list.adapter;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * Guards a view against repeated clicks: after a click is let through, the touches and click keys
 * of the next BLOCK_MILLIS are consumed, so a double tap does not run the action twice.
 */
public class TouchBlocker {

    public static final long BLOCK_MILLIS = 500;

    public final View view;
    /** Uptime until which clicks are blocked. */
    public long blockedUntil;

    public TouchBlocker(View view) {
        this.view = view;
    }

    public boolean isBlocked() {
        // Strict comparison: with blockedUntil 1500, an event at 1499 is blocked and one at 1500
        // passes; the initial 0 never blocks.
        return SystemClock.uptimeMillis() < blockedUntil;
    }

    /**
     * @return true if the key event is consumed because clicks are blocked
     */
    public boolean handleKeyUp(int keyCode, KeyEvent event) {
        // Keys other than centre, enter, numpad enter and space are never blocked and never start
        // a block.
        if (!isClickKey(keyCode)) {
            return false;
        }
        if (isBlocked()) {
            return true;
        }
        // The click let through here starts the window: a key up at uptime 1000 blocks click keys
        // and touches until 1500.
        block();
        return false;
    }

    /**
     * @return true if the touch event is consumed because clicks are blocked
     */
    public boolean handleTouch(MotionEvent event) {
        // While blocked, every touch event is consumed, including down and move, not only the
        // final up.
        if (isBlocked()) {
            return true;
        }
        // A finger lifted inside the view is a click; the clicks after it are blocked.
        if (event.getActionMasked() == MotionEvent.ACTION_UP
                && event.getX() >= 0 && event.getX() < view.getWidth()
                && event.getY() >= 0 && event.getY() < view.getHeight()) {
            block();
        }
        return false;
    }

    private void block() {
        blockedUntil = SystemClock.uptimeMillis() + BLOCK_MILLIS;
    }

    private static boolean isClickKey(int keyCode) {
        return keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER
                || keyCode == KeyEvent.KEYCODE_SPACE;
    }
}
