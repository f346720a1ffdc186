/*
 * Reads and writes two camera settings in a private SharedPreferences file named after the
 * context's class: exposure (int, default 0) and flash mode (string, default "auto"). Each context
 * class therefore gets its own file. The editor method returns an Editor over the same preferences
 * for changing both keys.
 */
package app.camera2;

import android.content.Context;
import android.content.SharedPreferences;

import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * Camera settings helper class
 */
public final class CameraPreferences extends SharedPreferencesHelper {

	public static final class Editor extends EditorHelper<Editor> {
		public Editor(SharedPreferences sharedPreferences) {
			super(sharedPreferences);
		}

		/**
		 * @see CameraPrefs#exposure()
		 */
		public IntPrefEditorField<Editor> exposure() {
			return intField("exposure");
		}

		/**
		 * @see CameraPrefs#flashMode()
		 */
		public StringPrefEditorField<Editor> flashMode() {
			return stringField("flashMode");
		}
	}

	public CameraPreferences(Context context) {
		super(context.getSharedPreferences(relativeClassName(context) + "_SimpleCameraPrefs", Context.MODE_PRIVATE));
	}

	/**
	 * Returns a name of the given context class, relative to context.getPackageName()
	 * @param context context
	 * @return class name
	 */
	public static String relativeClassName(Context context) {
		final String packageName = context.getPackageName();
		final String name = context.getClass().getName();

		int offset = packageName.length();

		// Strips the package prefix only when a dot follows it. With package "app", class
		// "app.ui.Main" yields "ui.Main", giving the file "ui.Main_SimpleCameraPrefs". Class
		// "appx.Main" stays unchanged.
		if (name.startsWith(packageName) && name.length() > offset && name.charAt(offset) == '.') {
			return name.substring(offset + 1);
		}

		return name;
	}

	public Editor editor() {
		return new Editor(getSharedPreferences());
	}

	/**
	 * @see CameraPrefs#exposure()
	 */
	public IntPrefField exposure() {
		return intField("exposure", 0);
	}

	/**
	 * Aktueller Blitz Modus
	 * @see CameraPrefs#flashMode()
	 */
	public StringPrefField flashMode() {
		return stringField("flashMode", "auto");
	}
}
