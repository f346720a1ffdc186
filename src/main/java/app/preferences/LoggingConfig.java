/*
 * Roboguice logging config that starts at INFO level with an empty scope, for injection wherever
 * Ln.BaseConfig is requested.
 */
package app.preferences;

import android.app.Application;
import android.util.Log;

import com.google.inject.Inject;

import roboguice.util.Ln;

public class LoggingConfig extends Ln.BaseConfig {
	public int defaultLogLevel = Log.INFO;

	@Inject
	public LoggingConfig(Application application) {
		super(application);
		setLoggingLevel(Log.INFO);
		scope = "";
	}
}
