/*
 * Supplies device identifiers from a singleton created through Guice. getDeviceId tries the IMEI,
 * then the Wi-Fi MAC address, then the Android ID, tagging each with its source prefix. It caches
 * the first non-null result so later calls skip the lookups. The MAC lookup may briefly switch
 * Wi-Fi on and restores its state afterwards. The class also reports the app version name and a
 * readable device name.
 */
package de.cyrinex.android.os;

import static android.Manifest.permission.READ_PHONE_STATE;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.apache.commons.lang3.StringUtils;

import java.net.NetworkInterface;
import java.util.Enumeration;

import roboguice.util.Ln;

import androidx.core.content.ContextCompat;

@SuppressLint("HardwareIds")
@Singleton
public class DeviceInfos {
    /**
     * Constant for a zero MAC address as returned by {@link WifiInfo#getMacAddress()}
     */
    public final static String ZERO_MAC_ADDRESS = "02:00:00:00:00:00";

    public Application application;

    /**
     * Null until the first getDeviceId call; once set, it is returned unchanged for the life of
     * this singleton.
     */
    public String cachedDeviceId;

    @Inject
    public TelephonyManager telephonyManager;

    @Inject
    public WifiManager wifiManager;

    private String getAndroidId() {
        // String concatenation turns a null Android ID into the text ANDROID_null, so this source
        // never yields null and always ends the fallback chain.
        return "ANDROID_" + Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Nullable
    private String getImei() {
        String imei = null;

        int checkSelfPermissionResult =
            ContextCompat.checkSelfPermission(application, READ_PHONE_STATE);

        // Needs READ_PHONE_STATE and an SDK below Q; otherwise returns null so getDeviceId falls
        // through to the MAC address.
        if (checkSelfPermissionResult == PackageManager.PERMISSION_GRANTED &&
            Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                imei = telephonyManager.getImei();
            } else {
                imei = telephonyManager.getDeviceId();
            }

            if (imei != null)
                imei = "IMEI_" + imei;
        }

        return imei;
    }

    private String getWifiMacAddress() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            return null;

        // Wi-Fi is enabled if needed to read the address. The finally block switches it off again
        // only if it was off before, even when reading throws.
        final boolean wasWifiDisabled = !wifiManager.isWifiEnabled();

        try {
            if (wasWifiDisabled)
                wifiManager.setWifiEnabled(true);

            //1. try to deliver the MAC address
            String macAddress = wifiManager.getConnectionInfo().getMacAddress();

            //2. try to check NetworkInterface directly
            if (ZERO_MAC_ADDRESS.equalsIgnoreCase(macAddress))
                macAddress = getMacAddressFromInterfaces();

            // Blank results, including the empty string for an interface without a hardware
            // address, become null so the caller moves on to the Android ID.
            if (StringUtils.isBlank(macAddress))
                macAddress = null;
            else
                macAddress = "MAC_" + macAddress;

            return macAddress;
        } finally {
            if (wasWifiDisabled)
                wifiManager.setWifiEnabled(false);
        }
    }

    /**
     * Formats the hardware address of the first interface whose name starts with wlan or wifi,
     * ignoring case. Returns null when none matches or enumeration fails.
     */
    private String getMacAddressFromInterfaces() {
        try {
            NetworkInterface ntInterface;
            Enumeration<NetworkInterface> enumInterfaces = NetworkInterface.getNetworkInterfaces();
            while (enumInterfaces.hasMoreElements()) {
                ntInterface = enumInterfaces.nextElement();
                if (StringUtils.startsWithIgnoreCase(ntInterface.getName(),"wlan") || StringUtils.startsWithIgnoreCase(ntInterface.getName(), "wifi")) {
                    byte[] byteMac = ntInterface.getHardwareAddress();
                    if (byteMac == null) {
                        return "";
                    }
                    StringBuilder sbResult = new StringBuilder();
                    for (byte bt : byteMac) {
                        // Hex digits are not zero-padded: bytes 0x0A and 0xFF give a:ff once the
                        // trailing colon is removed.
                        sbResult
                            .append(Integer.toHexString(bt & 0xFF))
                            .append(":");
                    }

                    if (sbResult.length() > 0)
                        sbResult.deleteCharAt(sbResult.length() - 1);

                    return sbResult.toString();
                }
            }
        } catch (Throwable e) {
            Ln.e(e);
        }
        return null;
    }

    @Inject
    public DeviceInfos(Application application) {
        this.application = application;
    }

    public String getAppVersion() {
        try {
            final PackageManager packageManager = application.getPackageManager();
            final PackageInfo packageInfo = packageManager.getPackageInfo(
                application.getPackageName(), 0);

            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Ln.e(e);
        }

        // Reached only when the package lookup fails; the error is logged and a fixed placeholder
        // text is returned.
        return "unbekannt";
    }

    public String getDeviceId() {
        if (cachedDeviceId == null) {
            cachedDeviceId = getImei();

            if (cachedDeviceId == null) {
                cachedDeviceId = getWifiMacAddress();

                if (cachedDeviceId == null)
                    cachedDeviceId = getAndroidId();
            }
        }
        return cachedDeviceId;
    }

    public String getDeviceName() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;

        // Avoids repeating the maker: manufacturer Maker with model Maker 5 gives Maker 5, while
        // model X1 gives Maker X1. capitalize uppercases only the first character.
        if (model.startsWith(manufacturer)) {
            return StringUtils.capitalize(model);
        } else {
            return StringUtils.capitalize(manufacturer) + " " + model;
        }
    }
}
