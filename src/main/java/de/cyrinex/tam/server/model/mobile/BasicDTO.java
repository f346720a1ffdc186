/*
 * Holds the fields that every device request carries: a device identifier, the installed app
 * version and a locale. Jackson binds each one to a JSON property of the same name.
 * deviceIdentifier and locale are marked required in the JSON metadata and installierteVersion is
 * not.
 */
package de.cyrinex.tam.server.model.mobile;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Basis-Felder, die jede Anfrage eines Geräts mitsendet.
 *
 */
public class BasicDTO {

	// ---- Member ---------------------------------------------------------

	@JsonProperty(value = "deviceIdentifier", required = true)
	public String deviceIdentifier;

	/**
	 * Not marked required, so it stays null when a request leaves it out.
	 */
	@JsonProperty("installierteVersion")
	public String installierteVersion;

	@JsonProperty(value = "locale", required = true)
	public String locale;

	// ---- Get Methoden ---------------------------------------------------

	public String getDeviceIdentifier() {
		return deviceIdentifier;
	}

	public String getInstallierteVersion() {
		return installierteVersion;
	}

	public String getLocale() {
		return locale;
	}

	// ---- Set Methoden ---------------------------------------------------

	public void setDeviceIdentifier(String deviceIdentifier) {
		this.deviceIdentifier = deviceIdentifier;
	}

	public void setInstallierteVersion(String installierteVersion) {
		this.installierteVersion = installierteVersion;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

}
