/*
 * Walks the app from process start through the splash screen to device registration, account
 * creation and both kinds of login. Each test runs against a back end that AppDriver starts before
 * it and stops after it. Most tests first make the device known by setting ANDROID_ID and adding
 * the account with that id as its password. They then launch and wait, within a limit, for an
 * activity, a dialog or a toast. Through the server handle, tests can stop the back end, check
 * registrations and confirm easy-login codes.
 */
package de.cyrinex.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.rpc.handler.AuthApi;
import de.cyrinex.tam.activity.CreateSyncAccountActivity_;
import de.cyrinex.tam.activity.StartActivity_;
import de.cyrinex.tam.activity.login.LoginActivity_;
import de.cyrinex.tam.activity.main.MainActivity_;
import de.cyrinex.tam.app.TamApplication;
import de.cyrinex.tam.content.AuthenticatorService;
import roboguice.RoboGuice;

/** The start chain: app start, splash routing, device registration, account, both logins. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartChainTest {
    /**
     * Shared with ServicesTest; its type string is also the type by which accounts are counted
     * below.
     */
    static final Account ACCOUNT = new Account("TAM App", "de.cyrinex.tam");
    AppDriver driver;
    AccountManager accounts;

    @Before
    public void startBackEnd() throws Exception {
        driver = new AppDriver();
        accounts = AccountManager.get(driver.app);
    }

    @After
    public void stopBackEnd() {
        driver.stop();
    }

    /** A device the back end knows (seed.json) whose account exists, with nobody logged in. */
    void registeredDevice(String androidId) {
        Settings.Secure.putString(driver.app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // The account's password is the device id, which the authenticator later hands out as the
        // token.
        accounts.addAccountExplicitly(ACCOUNT, androidId, null);
    }

    LoginActivity_ openLogin() {
        registeredDevice("4711");
        driver.launch();
        // Waits up to 10000 for the splash screen to route a known device without a session to the
        // login screen.
        return driver.awaitActivity(LoginActivity_.class, 10000);
    }

    void login(LoginActivity_ activity, String user, String password) {
        ((EditText) activity.findViewById(R.id.login)).setText(user);
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        activity.findViewById(R.id.loginButton).performClick();
    }

    @Test
    public void appStartBuildsTheInjectorAndTheAlarmChannel() {
        NotificationManager notifications = driver.app.getSystemService(NotificationManager.class);
        // Neither check launches a screen: creating the application alone must have built the
        // alarm channel and the injector.
        assertNotNull(notifications.getNotificationChannel(TamApplication.ALARM_NOTIFICATION_CHANNEL));
        assertNotNull(RoboGuice.getBaseApplicationInjector(driver.app).getInstance(AuthApi.class));
    }

    @Test
    public void newDeviceIsRegisteredAndGetsItsAccount() {
        // No account is added, so the start must pass through account creation; the back end then
        // knows the device under the ANDROID_ prefix.
        Settings.Secure.putString(driver.app.getContentResolver(), Settings.Secure.ANDROID_ID, "new-device");
        driver.launch();
        driver.awaitActivity(CreateSyncAccountActivity_.class, 10000);
        driver.awaitActivity(StartActivity_.class, 10000);
        assertTrue(driver.server.isRegistered("ANDROID_new-device"));
        assertEquals(1, accounts.getAccountsByType("de.cyrinex.tam").length);
        // A password on the new account shows that the account was created with a credential.
        assertNotNull(accounts.getPassword(ACCOUNT));
    }

    @Test
    public void registeredDeviceWithoutSessionLandsOnLogin() {
        LoginActivity_ login = openLogin();
        assertNotNull(login.findViewById(R.id.viewPager));
    }

    @Test
    public void disabledDeviceIsToldAndTheAppCloses() {
        registeredDevice("0815");
        driver.launch();
        // For this device id the back end answers with the device-disabled message; confirming it
        // must finish the screen and start no other activity.
        driver.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 10000);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(driver.app.getString(R.string.validation_device_disabled_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idleUntil(() -> driver.current.isFinishing(), 5000);
        assertNull(shadowOf(driver.app).getNextStartedActivity());
    }

    @Test
    public void unreachableServerIsToldAtStart() {
        registeredDevice("4711");
        // The server is stopped before launch, so the start-up checks cannot reach it; the wait
        // allows 20000 here rather than 10000.
        driver.server.stop();
        driver.launch();
        driver.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 20000);
        assertEquals(driver.app.getString(R.string.validation_server_unavailable_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void authenticatorHandsOutTheClientIdAsToken() throws Exception {
        registeredDevice("4711");
        AuthenticatorService service = Robolectric.setupService(AuthenticatorService.class);
        // The bind with the authenticator action must return a binder before the service's
        // authenticator field is used.
        assertNotNull(service.onBind(new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
        // The token is the account password stored by registeredDevice, which is the device id
        // "4711".
        assertEquals("4711", service.authenticator.getAuthToken(null, ACCOUNT, "de.cyrinex.tam", null).getString(AccountManager.KEY_AUTHTOKEN));
    }

    @Test
    public void loginWithPasswordOpensTheMainScreen() {
        LoginActivity_ activity = openLogin();
        // Agent's accepted password must open the main screen and store an authToken in the
        // account's user data.
        login(activity, "agent", "geheim");
        driver.awaitActivity(MainActivity_.class, 10000);
        assertNotNull(accounts.getUserData(ACCOUNT, "authToken"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity_ activity = openLogin();
        login(activity, "agent", "falsch");
        driver.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals(activity.getString(R.string.login_failed_wrong_credentials), ShadowToast.getTextOfLatestToast());
        // A refused login stores no authToken.
        assertNull(accounts.getUserData(ACCOUNT, "authToken"));
    }

    @Test
    public void tooManyAttemptsAreRefused() {
        LoginActivity_ activity = openLogin();
        // Four failed attempts in a row; resetting before each one clears the latest toast, so
        // each wait sees its own attempt's toast, and the last one must say too many attempts.
        for (int i = 0; i < 4; i++) {
            ShadowToast.reset();
            login(activity, "agent", "falsch");
            driver.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        }
        assertEquals(activity.getString(R.string.login_failed_too_many_attempts), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyFieldIsRefusedWithoutCallingTheServer() {
        LoginActivity_ activity = openLogin();
        login(activity, "agent", "");
        // A condition that is already true, with a limit of 0, lets queued work run without
        // waiting for anything.
        driver.idleUntil(() -> true, 0);
        // The error sits on the empty password field, and no screen opens and no toast appears, so
        // the failure is decided on the device.
        assertNotNull(((EditText) activity.findViewById(R.id.password)).getError());
        assertNull(shadowOf(driver.app).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineLoginSaysSo() {
        LoginActivity_ activity = openLogin();
        // The server stops after the login screen is already open, so only the login request finds
        // it gone.
        driver.server.stop();
        login(activity, "agent", "geheim");
        driver.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 20000);
        assertEquals(activity.getString(R.string.login_failed_offline), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void easyLoginWithAConfirmedCode() {
        LoginActivity_ activity = openLogin();
        TextView code = activity.findViewById(R.id.easyCode);
        // The code shows up in the view only after a while; the wait ends once it is there, and
        // then the back end confirms it for agent.
        driver.idleUntil(() -> code.getText().length() > 0, 10000);
        driver.server.confirmEasyLogin(code.getText().toString(), "agent");
        driver.awaitActivity(MainActivity_.class, 10000);
        // A login through a confirmed code must also store a non-empty token.
        assertFalse(accounts.getUserData(ACCOUNT, "authToken").isEmpty());
    }
}
