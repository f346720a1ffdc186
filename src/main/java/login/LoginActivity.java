/*
 * Login screen with two tabs in a ViewPager: code login at position 0 and password login at
 * position 1. onCreate clears the held user. Once views are bound, setupViewPager installs the
 * adapter, keeps both pages alive and links the tabs. Online and offline events from ServerMonitor
 * show or hide a persistent red snackbar, which is also dismissed on destroy, and the logout menu
 * item stays hidden.
 */
package login;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.inject.Inject;

import de.cyrinex.android.binding.activity.BindableViewConfig;
import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.UserHolder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import roboguice.event.Observes;

import androidx.fragment.app.FragmentStatePagerAdapter;

import app.startup.ServerMonitor;
import app.startup.StartupGuardianHelper;
import app.startup.TamActivity;

@BindableViewConfig(layout = R.layout.login,
                    viewModel = LoginModel.class)
@EActivity
public class LoginActivity extends TamActivity {

    @ViewById(R.id.viewPager)
    public ViewPager viewPager;

    @ViewById(R.id.tabs)
    public TabLayout tabLayout;

    @Inject
    public ServerMonitor networkMonitoringHelper;
    @Inject
    public UserHolder userHolder;
    @Inject
    public StartupGuardianHelper startupGuardianHelper;

    /**
     * Created once on the first offline event and reused afterwards.
     */
    public Snackbar snackbar;

    @Override
    public void navigateBack() {
        finish();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops any previously held user when the login screen opens.
        userHolder.clear();
    }

    @AfterViews
    public void setupViewPager() {
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return InjectedEasyLoginFragment.builder().build();
                    case 1:
                        return new ClassicLoginFragment();
                }
                // Positions outside 0 to 1 yield null; getCount keeps the pager within that range.
                return null;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(final int position) {
                switch (position) {
                    case 0:
                        return getString(R.string.login_oneway_code);
                    case 1:
                        return getString(R.string.login_passwort);
                }
                return null;
            }
        });
        // A limit of 2 keeps both fragments alive, so the code-login fragment's polling is
        // governed by its visibility hint, not by being destroyed.
        viewPager.setOffscreenPageLimit(viewPager.getAdapter().getCount());

        tabLayout.setupWithViewPager(viewPager, true);
    }

    @Override
    public void onDestroy() {
        dismissSnackbar();

        super.onDestroy();
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Hidden because no user is logged in on this screen.
        logoutMenuItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Delivered through RoboGuice's event manager.
     */
    private void onNetworkChanged(@Observes final ServerMonitor.OnlineEvent event) {
        if (event.online) {
            dismissSnackbar();
        }
        else {
            showOfflineSnackbar();
        }
    }

    private void showOfflineSnackbar() {
        // Needs viewPager as anchor; an offline event before views are bound shows nothing.
        if (snackbar == null && viewPager != null) {
            snackbar = Snackbar.make(viewPager, R.string.login_failed_offline, Snackbar.LENGTH_INDEFINITE);

            snackbar.getView().setBackgroundColor(Color.RED);
        }
        if (snackbar != null) {
            snackbar.show();
        }
    }

    private void dismissSnackbar() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }
}
