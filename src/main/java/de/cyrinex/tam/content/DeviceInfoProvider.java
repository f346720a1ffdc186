/*
 * Keeps the signed-in user's data on the device. The first Android account of type
 * "de.cyrinex.tam" is cached, and the auth token and user fields go into that account's user data
 * under the KEY_ constants, with the client ID taken from the account password. The profile photo
 * is kept as avatar.jpg in private files. getUser rebuilds a User only while a token is stored.
 * The device ID and user name are also pushed into the logging context, and static helpers compare
 * dotted version strings. Every write is silently skipped while no account exists.
 */
package de.cyrinex.tam.content;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.cyrinex.android.os.DeviceInfos;
import de.cyrinex.tam.domain.User;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;
import de.cyrinex.tam.server.model.mobile.authentication.LoginDTO;

import org.apache.commons.lang3.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.StringTokenizer;

import roboguice.util.Ln;
import org.apache.commons.io.IOUtils;
import org.slf4j.MDC;

@Singleton
public class DeviceInfoProvider {
    public static final String KEY_AUTH_TOKEN = "authToken";
    public static final String KEY_NAME = "name";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_SURNAME = "surname";
    public static final String KEY_USER = "user";
    /**
     * Set on the first lookup that finds an account; a null result is not cached, so the search is
     * repeated on each call.
     */
    public Account cachedAccount;
    /**
     * Filled lazily from the account password, or set directly through setClientID.
     */
    public String cachedClientId;
    public Application context;
    @Inject
    public DeviceInfos deviceInfos;
    public AccountManager mAccountManager;

    @Inject
    public DeviceInfoProvider(Application context) {
        this.context = context;
        mAccountManager = AccountManager.get(context);
    }

    private Account findAccount() {
        // If several accounts of this type exist, only the first one returned is ever used.
        Account[] accountByType = mAccountManager.getAccountsByType("de.cyrinex.tam");
        if (accountByType.length > 0) {
            return accountByType[0];
        }
        return null;
    }

    private String getDeviceName() {
        return deviceInfos.getDeviceName();
    }

    private File avatarFile() {
        return new File(context.getFilesDir(), "avatar.jpg");
    }

    /**
     * Returns true when newVersion is higher than oldVersion, compared part by part as numbers.
     * For example "1.2.9" vs "1.10" gives 2 < 10, so true; "1.3" vs "1.2.9" gives 3 > 2, so false;
     * "1.2" vs "1.2.1" runs out of old parts while new has one left, so true. A blank newVersion
     * counts as newer.
     */
    public static boolean isNewerVersion(String oldVersion, String newVersion) {
        if (StringUtils.isBlank(newVersion)) {
            return true;
        }
        if (StringUtils.equals(oldVersion, newVersion)) {
            return false;
        }

        StringTokenizer tokenAPP = new StringTokenizer(oldVersion, ".", false);
        StringTokenizer tokenSRV = new StringTokenizer(newVersion, ".", false);
        while (tokenAPP.hasMoreTokens() && tokenSRV.hasMoreTokens()) {
            // Non-digits are stripped, so "3b" becomes 3; a part with no digits at all leaves an
            // empty string, and parseInt throws on it.
            Integer appVersionPart = Integer.parseInt(tokenAPP.nextToken().replaceAll("\\D", ""));
            Integer serverVersionPart = Integer.parseInt(tokenSRV.nextToken().replaceAll("\\D", ""));
            if (!appVersionPart.equals(serverVersionPart)) {
                // keine Updateempfehlung, wenn die Version auf dem Server kleiner ist
                return appVersionPart.intValue() < serverVersionPart.intValue();
            }
        }
        return tokenSRV.hasMoreTokens();
    }

    public static boolean isOlderVersion(String oldVersion, String newVersion) {
        // True only when the versions differ and the new one is not higher. For example "1.3" vs
        // "1.2.9" is true, while a blank newVersion gives false because it counts as newer.
        return !oldVersion.equals(newVersion) && !isNewerVersion(oldVersion, newVersion);
    }

    @Nullable
    private DokumentDTO loadUserPhoto() {
        File avatarFile = avatarFile();
        if (avatarFile.exists()) {
            try {
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                IOUtils.copy(new BufferedInputStream(new FileInputStream(avatarFile)), outputStream);
                DokumentDTO result = new DokumentDTO();
                result.setPreview(outputStream.toByteArray());
                return result;
            } catch (Throwable e) {
                Ln.e(e);
            }
        }
        return null;
    }


    public void clearAuth() {
        // The token is cleared first, so getUser returns User.NULL from now on, while the stored
        // name fields are overwritten with the values of an empty login.
        setAuthToken(null);
        setUser(new User(new LoginDTO()));
        MDC.remove("user");
    }

    /**
     * Synchronized so that concurrent first calls do only one lookup and all share the cached
     * account.
     */
    public synchronized Account getActiveAccount() {
        if (cachedAccount == null) {
            cachedAccount = findAccount();
        }
        return cachedAccount;
    }

    public String getAuthToken() {
        if (getActiveAccount() != null) {
            return mAccountManager.getUserData(getActiveAccount(), KEY_AUTH_TOKEN);
        }
        return null;
    }

    public String getClientID() {
        if (cachedClientId == null && getActiveAccount() != null) {
            // Reads the account password only while nothing is cached; setClientID changes just
            // this cache and never writes to the account.
            cachedClientId = mAccountManager.getPassword(getActiveAccount());
        }
        return cachedClientId;
    }

    public String getDeviceID() {
        String deviceID = deviceInfos.getDeviceId();
        if (StringUtils.isNotBlank(deviceID)) {
            MDC.put("deviceID", deviceID);
        }
        return deviceID;
    }

    public String getDeviceInfo() {
        return new StringBuilder("Version: ").append(getVersionName()).append("\n")
                .append("DeviceName: ").append(getDeviceName()).append("\n")
                .append("DeviceID: ").append(getDeviceID()).append("\n")
                .append("ClientID: ").append(getClientID()).append("\n").toString();
    }

    @NonNull
    public User getUser() {
        if (getAuthToken() != null) {
            Account account = getActiveAccount();
            User user = new User(mAccountManager.getUserData(account, KEY_USER),
                    mAccountManager.getUserData(account, KEY_PASSWORD));
            user.setVorname(mAccountManager.getUserData(account, KEY_NAME));
            user.setNachname(mAccountManager.getUserData(account, KEY_SURNAME));
            user.setFoto(loadUserPhoto());
            MDC.put("user", user.getBenutzername());
            return user;
        } else {
            MDC.remove("user");
            return User.NULL;
        }
    }


    public String getVersionName() {
        return deviceInfos.getAppVersion();
    }

    public boolean isNewerAppVersion(String serverVersion) {
        return isNewerVersion(getVersionName(), serverVersion);
    }

    public boolean isOlderAppVersion(String serverVersion) {
        return isOlderVersion(getVersionName(), serverVersion);
    }


    public void saveUserFoto(byte[] btFoto) {
        // Each call replaces avatar.jpg with the given bytes; write errors are only logged.
        BufferedOutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(new FileOutputStream(avatarFile()));
            IOUtils.copy(new ByteArrayInputStream(btFoto), outputStream);
        } catch (IOException e) {
            Ln.e(e);
        } finally {
            IOUtils.closeQuietly(outputStream);
        }
    }

    public void setAuthToken(String authToken) {
        if (getActiveAccount() != null) {
            mAccountManager.setUserData(getActiveAccount(), KEY_AUTH_TOKEN, authToken);
        }
    }

    public void setClientID(String clientID) {
        cachedClientId = clientID;
    }

    public void setUser(User user) {
        if (getActiveAccount() != null && user != null) {
            mAccountManager.setUserData(getActiveAccount(), KEY_USER, user.getBenutzername());
            mAccountManager.setUserData(getActiveAccount(), KEY_PASSWORD, user.getPasswort());
            mAccountManager.setUserData(getActiveAccount(), KEY_SURNAME, user.getNachname());
            mAccountManager.setUserData(getActiveAccount(), KEY_NAME, user.getVorname());
            // A user without preview bytes leaves the earlier avatar file in place.
            if (user.getFoto() != null && user.getFoto().getPreview() != null) {
                saveUserFoto(user.getFoto().getPreview());
            }
            MDC.put("user", user.getBenutzername());
        }
    }
}
