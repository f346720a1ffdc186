/*
 * Declares the flash mode and exposure settings with defaults "auto" and 0, the same keys and
 * defaults CameraPreferences uses.
 */
package app.camera2;

import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

/**
 * Camera Settings
 */
@SharedPref
public interface CameraPrefs {

	@DefaultString("auto")
	String flashMode();

	@DefaultInt(0)
	int exposure();
}
