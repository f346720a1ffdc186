/*
 * Declares typed preference keys: longs for the last successful syncs and last selections, plus a
 * server message string.
 */
package app.preferences;

import org.androidannotations.annotations.sharedpreferences.SharedPref;

@SharedPref(SharedPref.Scope.UNIQUE)
public interface AppPreferences {

	long lastSuccessfulDownsync();

	long lastSuccessfulMaintenanceSync();

	long lastSuccessfulUpsync();

	String messageFromServer();

	long lastSelectedCustomer();
	long lastSelectedStandort();
}
