/*
 * Guice module binding Roboguice's Ln.BaseConfig to LoggingConfig, so injected logging uses its
 * INFO settings.
 */
package app.preferences;

import com.google.inject.AbstractModule;

import roboguice.util.Ln;

public class LoggingModule extends AbstractModule {

	@Override
	public void configure() {
		bind(Ln.BaseConfig.class).to(LoggingConfig.class);
	}

}
