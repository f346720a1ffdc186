/*
 * Singleton that judges app health from the update API: checkAppHealth calls checkForUpdate and
 * maps its outcome onto HealthStatus. deviceInfoProvider and updateService are field-injected by
 * Guice.
 */
package de.cyrinex.tam.activity;

import androidx.annotation.Nullable;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import app.rpc.handler.UpdateApi;

import de.cyrinex.tam.content.DeviceInfoProvider;
import de.cyrinex.tam.rpc.exceptions.DeviceDisabledException;
import de.cyrinex.tam.rpc.exceptions.UnknownMobileDeviceException;

import java.io.IOException;
import java.util.Date;

@Singleton
public class StartupGuardian {

	public enum HealthStatus {
		HEALTHY,
		DEVICE_NOT_REGISTERED,
		DEVICE_DISABLED,
		SERVER_NOT_AVAILABLE,
	}

	public static class VersionEndOfLifetimeReachedException extends Exception {

		public final Date eol;

		public VersionEndOfLifetimeReachedException(String message, Date eol) {
			super(message);
			this.eol = eol;
		}
	}

	@Inject
	public DeviceInfoProvider deviceInfoProvider;

	@Inject
	public UpdateApi updateService;

	@Nullable
	public Date checkAppVersionEndOfLifeTime() throws VersionEndOfLifetimeReachedException {
		return null;
	}

	public HealthStatus checkAppHealth()
		throws IOException
	{
		try {
			// A normal return means HEALTHY. The two device exceptions map to DISABLED and
			// NOT_REGISTERED, and any other exception, including the IOException this method
			// declares, reaches the caller.
			this.updateService.checkForUpdate();
			return HealthStatus.HEALTHY;
		} catch (DeviceDisabledException e) {
			return HealthStatus.DEVICE_DISABLED;
		} catch (UnknownMobileDeviceException e) {
			return HealthStatus.DEVICE_NOT_REGISTERED;
		}
	}
}
