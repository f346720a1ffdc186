/*
 * Routes every line to android.util.Log under TamApplication.TAG after processMessage; the return
 * value is Log.println's byte count.
 */
package app.logging;

import android.util.Log;

import de.cyrinex.tam.app.TamApplication;

import roboguice.util.Ln;

/**
 * Writes the app's log lines under the app's tag, with the calling class as prefix.
 */
public class LoggerPrinter extends Ln.Print {

    @Override
    public int println(int priority, String msg) {
        return Log.println(priority, TamApplication.TAG, processMessage(msg));
    }
}
