/*
 * Base activity for the app's screens. It applies the test-server theme before creation, sets up
 * the toolbar with an up button, runs checkPlayServices on create and resume, and provides the
 * options menu for device info, heap dump and logout. Back and up navigation both go to the
 * subclass's navigateBack. Logout is confirmed in a dialog and then runs on a background thread:
 * it sends the token to the server when online and clears local auth, user and order state. The
 * login screen is then opened and this activity finished on the UI thread.
 */
package app.startup;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.inject.Inject;

import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.UserHolder;
import de.cyrinex.tam.activity.auftrag.AuftragListHolder;
import de.cyrinex.tam.activity.login.LoginActivity_;
import de.cyrinex.tam.app.TamPreferences;
import de.cyrinex.tam.content.DeviceInfoProvider;
import de.cyrinex.tam.server.model.mobile.authentication.LogoutDTO;

import java.io.IOException;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.OptionsMenuItem;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import roboguice.util.Ln;

import app.gms.availability.g;

import app.dialog.ConfirmDialogFragment;
import app.dialog.OkAlertDialogFragment;
import app.list.adapter.AppLocator;
import app.rpc.handler.AuthApi;
import app.rpc.handler.UpdateApi;
import app.ui.binding.BindingCompatActivity;
import roboguice.RoboGuice;

@EActivity
@OptionsMenu(R.menu.tam_activity_menu)
public abstract class TamActivity extends BindingCompatActivity {

    @ViewById(R.id.toolbar)
    public Toolbar toolbar;
    @ViewById(R.id.toolbarProgressBar)
    public View toolbarProgressBar;

    @OptionsMenuItem(R.id.actionHeapDump)
    public MenuItem heapDumpMenuItem;
    @OptionsMenuItem(R.id.actionShowDeviceInfo)
    public MenuItem deviceInfoMenuItem;
    @OptionsMenuItem(R.id.actionLogout)
    public MenuItem logoutMenuItem;

    @Inject
    public ServerMonitor timServerMonitor;
    @Inject
    public z2.b.a.request.NetworkChecker networkService;
    @Inject
    public UpdateApi updateService;
    @Inject
    public UserHolder userHolder;
    @Inject
    public AuthApi userService;
    @Inject
    public DeviceInfoProvider deviceInfoProvider;
    @Inject
    public androidx.fragment.app.FragmentManager fragmentManager;
    @Inject
    public AuftragListHolder auftraegeHolder;
    public TamPreferences preferences;

    /**
     * Consumes the up-button selection after delegating to navigateBack, so the superclass does
     * not handle it.
     */
    private boolean onHomeSelected() {
        navigateBack();
        return true;
    }

    private void checkPlayServices() {
        g googleAPI = g.y();
        int result = googleAPI.j(this);
        // A zero result means nothing more happens; any other result is logged and, if o returns
        // true for it, B is called with this activity, the result and AppLocator's request code.
        if (result != 0) {
            Ln.e("Probleme mit Google Play Services: %s", googleAPI.h(result));
            if (googleAPI.o(result)) {
                googleAPI.B(this, result, AppLocator.getInstance().getRequestCode());
            }
        }
    }

    /**
     * Loads preferences here because isTestServer reads them; onCreate calls this before
     * super.onCreate so the test theme is set before any view is created.
     */
    private void applyTheme() {
        preferences = RoboGuice.getInjector(this)
                .getInstance(TamPreferences.class);
        if (isTestServer()) {
            setTheme(R.style.Theme_Tam_Test);
        }
    }

    @AfterViews
    public void setupToolbar() {
        // A layout without a toolbar view leaves the default action bar untouched.
        if (null != this.toolbar) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public abstract void navigateBack();

    @OptionsItem(R.id.actionShowDeviceInfo)
    public final void showDeviceInfo() {
        new OkAlertDialogFragment()
                .setTitleId(R.string.device_info)
                .setMessage(deviceInfoProvider.getDeviceInfo())
                .show(fragmentManager, "info");
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
        checkPlayServices();
    }

    @Override
    public void onDestroy() {
        // Dropped before super.onDestroy so the monitor and the fragment manager are not held
        // after destruction.
        this.timServerMonitor = null;
        this.fragmentManager = null;
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            return onHomeSelected();
        }

        return super.onOptionsItemSelected(item);
    }

    @OptionsItem(R.id.actionHeapDump)
    public final void onHeapDumpSelected() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // A non-null bundle means the activity is being recreated; that path counts as interaction
        // in onRestoreInstanceState instead.
        if (savedInstanceState == null) {
            // Treat a fresh start as user interaction
            onUserInteraction();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hidden each time the menu is prepared; hideActionItems also hides the device info and
        // logout items.
        if (null != heapDumpMenuItem) {
            heapDumpMenuItem.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reloads the user from DeviceInfoProvider into the holder; the warning is logged only
        // when a user was found.
        userHolder.setUser(deviceInfoProvider.getUser());
        if (userHolder.isNotNull()) {
            Ln.w("Restored user %s from session", userHolder.getUser().getBenutzername());
        }
        // Treat restoring as user interaction
        onUserInteraction();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkPlayServices();
    }

    public final void setIndeterminateProgressVisibility(boolean visible) {
        if (null != toolbarProgressBar) {
            toolbarProgressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @OptionsItem(R.id.actionLogout)
    public final void confirmLogout() {
        new ConfirmDialogFragment()
                .setMessageId(R.string.login_logout_confirmation)
                .setPositiveButtonListener((dialog, which) -> logout())
                .show(fragmentManager, "confirm_logout");
    }

    @Background
    public void logout() {

        // Offline, the server call is skipped, and an I/O failure is only logged; in both cases
        // local state is still cleared and the login screen opened.
        if (networkService.isOnline()) {
            try {
                LogoutDTO dto = new LogoutDTO();
                dto.setToken(deviceInfoProvider.getAuthToken());
                userService.logout(dto);
            } catch (IOException e) {
                Ln.e(e, "Logout");
            }
        }

        deviceInfoProvider.clearAuth();
        userHolder.clear();
        auftraegeHolder.clear();
        navigateToLogin();
    }

    @UiThread
    public void navigateToLogin() {
        // finish runs in finally, so this activity closes even if starting the login activity
        // throws.
        try {
            LoginActivity_.intent(this).start();
        } finally {
            finish();
        }
    }

    public void hideActionItems() {
        // Requires the options menu to have been created, because the menu item fields are null
        // before then.
        heapDumpMenuItem.setVisible(false);
        deviceInfoMenuItem.setVisible(false);
        logoutMenuItem.setVisible(false);
    }

    /**
     * Depends on preferences, which applyTheme sets in onCreate; called before that, preferences
     * is still null.
     */
    public final Boolean isTestServer() {
        return preferences.isTestServer();
    }

}
