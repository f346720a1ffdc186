/*
 * Writes each line through LoggerPrinter first, then reports it to Sentry only when it is error
 * level or higher, Sentry is enabled and no ignored string occurs in it.
 */
package app.logging;

import android.util.Log;

import io.sentry.core.Sentry;
import io.sentry.core.SentryLevel;

import java.util.HashSet;
import java.util.Set;

/**
 * Log printer that also reports error lines to Sentry, unless a line names one of the ignored
 * exceptions or error messages.
 */
public class SentryLogger extends LoggerPrinter {

    @Override
    public int println(int priority, String msg) {
        int written = super.println(priority, msg);
        if (priority >= Log.ERROR && Sentry.isEnabled() && !isIgnored(msg)) {
            Sentry.captureMessage(msg, SentryLevel.ERROR);
        }
        return written;
    }

    /**
     * Names of exception classes and error messages that are not reported; none by default.
     */
    public Set<String> getIgnoredExceptions() {
        // Returns a fresh empty set on every call; subclasses override it to add entries.
        return new HashSet<>();
    }

    public boolean isIgnored(String msg) {
        if (msg == null) {
            return false;
        }
        for (String ignored : getIgnoredExceptions()) {
            // Substring match: an ignored name anywhere in the line suppresses the report.
            if (msg.contains(ignored)) {
                return true;
            }
        }
        return false;
    }
}
