/*
 * Process-wide singleton reachable through three getters that all return INSTANCE; ids come from
 * View.generateViewId and request codes from an atomic counter.
 */
package app.list.adapter;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Hands out app-wide unique ids (for notifications and pending intents) and request codes (for
 * activity results, which must fit in 16 bits).
 */
public final class AppLocator {

    private static final AppLocator INSTANCE = new AppLocator();

    public final AtomicInteger requestCodes = new AtomicInteger();

    private AppLocator() {
    }

    public static AppLocator getInstance() {
        return INSTANCE;
    }

    public static AppLocator instance() {
        return INSTANCE;
    }

    public static AppLocator getAppComponent() {
        return INSTANCE;
    }

    public int nextId() {
        return View.generateViewId();
    }

    public int nextRequestCode() {
        // Wraps after 0xFFFF: 0 gives 1, 65534 gives 65535 and 65535 gives 1, so codes stay in 1
        // to 65535; getRequestCode advances the counter too.
        return requestCodes.updateAndGet(code -> code >= 0xFFFF ? 1 : code + 1);
    }

    public int getRequestCode() {
        return nextRequestCode();
    }
}
