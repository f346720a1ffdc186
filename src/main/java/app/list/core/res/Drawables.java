/*
 * Re-exports two drawable ids from the list module's R class as constants, so callers need not
 * import R.
 */
package app.list.core.res;

import app.list.resources.R;

/**
 * Drawables of the list module: the clear icon of text boxes and the background of error toasts.
 */
public final class Drawables {

    public static final int ic_text_clear = R.drawable.ic_text_clear;
    public static final int toast_error = R.drawable.toast_error;

    private Drawables() {
    }
}
