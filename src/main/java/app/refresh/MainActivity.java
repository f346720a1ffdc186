/*
 * Main screen with a navigation drawer. It swaps list and cockpit fragments into R.id.content,
 * remembers the chosen entry in selectedMenuId, and opens the digital ID dialog from the drawer
 * header. The drawer setup builds the toggle, inflates two menus, shows the fragment for the saved
 * or default entry, and fills the header with the user name, logout and photo. Location tracking
 * runs between onStart and onStop with GPS turned off, and each non-null location is stored and
 * announced as an event. unseenAuftragIds is handed to auftragListHolder in onCreate and again in
 * onNewIntent.
 */
package app.refresh;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.auftrag.list.AttentionAuftragListFragmentInjected;
import app.auftrag.list.AuftragListRefreshFragment;
import app.auftrag.list.PublishedAuftragListFragmentInjected;
import app.device.LocationTracker;
import app.startup.ServerMonitor;
import app.startup.TamActivity;
import app.ui.cockpit.CockpitFragmentProxy;

import com.google.android.material.navigation.NavigationView;
import com.google.inject.Inject;

import de.cyrinex.android.activity.DialogActivityImpl;
import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.auftrag.AuftragListHolder;
import de.cyrinex.tam.activity.main.LocationHolder;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.res.BooleanRes;

import roboguice.util.Ln;
import androidx.appcompat.app.ActionBarDrawerToggle;
import roboguice.event.EventManager;

@EActivity(R.layout.main_layout)
public class MainActivity extends TamActivity
        implements LocationTracker.Listener, NavigationView.OnNavigationItemSelectedListener {

    /**
     * Bound to the looper of the thread that constructs the activity; it is used to delay fragment
     * swaps after drawer taps.
     */
    public final Handler handler = new Handler();
    public static final String ACTION_REFRESH_LIST = "refreshList";
    /**
     * After a drawer tap the fragment swap runs 250 ms later, after closeDrawer has already been
     * called.
     */
    public static final long menuDelayMillis = 250;

    @Inject
    public LocationTracker locationHelper;

    @Inject
    public LocationHolder locationHolder;

    @Inject
    public ServerMonitor timServerMonitor;

    @Inject
    public EventManager eventManager;

    @Inject
    public AuftragListHolder auftragListHolder;

    @ViewById(R.id.drawerLayout)
    public DrawerLayout drawerLayout;

    @ViewById(R.id.navigationView)
    public NavigationView navigationView;

    @BooleanRes(R.bool.phoneMode)
    public boolean phoneMode;

    @Extra
    public long[] unseenAuftragIds;

    /**
     * 0 means no entry has been chosen yet; setupDrawer then substitutes the attention list.
     */
    @InstanceState
    public int selectedMenuId;

    public ActionBarDrawerToggle drawerToggle;

    public static class NewIntentEvent {
    }

    private void setupNavigationHeader() {
        View headerView = navigationView.getHeaderView(0);
        // Headers of test-server sessions get a distinct background colour.
        if (isTestServer()) {
            headerView.setBackgroundColor(this.getResources().getColor(R.color.primary_test));
        }

        // click listeners
        View.OnClickListener digitalAusweisListener = v -> showDigitalAusweisDialog();

        // user name
        TextView userNameView = headerView.findViewById(R.id.user);
        // Without a user, the not-logged-in label is shown.
        String userNameText = userHolder.isNotNull() ? userHolder.getUser().getBenutzername() : getString(R.string.not_logged_in);
        userNameView.setText(userNameText);
        // The name and the avatar share one listener, and both open the digital ID dialog.
        userNameView.setOnClickListener(digitalAusweisListener);

        // logout action
        ImageButton logoutButton = headerView.findViewById(R.id.actionLogout);
        // The drawer is closed before the logout confirmation appears.
        logoutButton.setOnClickListener(v -> {
            drawerLayout.closeDrawer(8388611);
            confirmLogout();
        });

        // show portrait
        Bitmap photo = userHolder.getUserFoto();
        ImageView circleImage = headerView.findViewById(R.id.circleImage);
        ImageView emptyImage = headerView.findViewById(R.id.emptyImage);
        View photoContainer = headerView.findViewById(R.id.avatarContainer);

        photoContainer.setOnClickListener(digitalAusweisListener);
        // Exactly one of the two images is visible: the photo when there is one, the placeholder
        // otherwise.
        if (photo != null) {
            circleImage.setImageBitmap(photo);
            circleImage.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        } else {
            circleImage.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
        }
    }

    private void setupDrawer() {
        // Both callbacks invalidate the options menu, so onPrepareOptionsMenu runs again and hides
        // or shows items to match the drawer state.
        this.drawerToggle = new ActionBarDrawerToggle(this, this.drawerLayout, R.string.app_name, R.string.app_name) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                MainActivity.this.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                MainActivity.this.invalidateOptionsMenu();
            }
        };
        this.drawerLayout.addDrawerListener(this.drawerToggle);
        this.navigationView.inflateMenu(R.menu.main_activity_menu);
        // Both menus inflate into the same navigation menu, with their items appended in this
        // order.
        this.navigationView.inflateMenu(R.menu.tam_activity_menu);

        // the heap dump entry is always hidden
        this.navigationView.getMenu().findItem(R.id.actionHeapDump).setVisible(false);
        this.navigationView.setNavigationItemSelectedListener(this);

        // show last selected fragment, default is the attention list
        if (this.selectedMenuId == 0) {
            this.selectedMenuId = R.id.aufmerksamkeit;
        }
        // findItem must find this id in the inflated menus, otherwise setChecked fails on null.
        MenuItem item = this.navigationView.getMenu().findItem(this.selectedMenuId);
        item.setChecked(true);
        // The first fragment is shown at once, without the delay used for taps.
        this.showFragmentForItem(item);
        this.setupNavigationHeader();
    }

    private void setMenuVisibility(Menu menu, boolean isDrawerOpen) {
        // Every action item is hidden while the drawer is open and shown again when it closes.
        for (int i = 0; i < menu.size(); i++) {
            menu.getItem(i).setVisible(!isDrawerOpen);
        }
    }

    private void showDigitalAusweisDialog() {
        // Full screen in phone mode; otherwise a dialog sized from dimension resources.
        DialogActivityImpl.forContext(this)
                .setTitleRes(R.string.digital_ausweis_title)
                .setFragmentClass(DigitalAusweisFragmentImpl.class)
                .setFullscreen(phoneMode)
                .setWidth(phoneMode ? ViewGroup.LayoutParams.MATCH_PARENT : R.dimen.smallDialogWidth)
                .setHeight(!phoneMode ? R.dimen.mediumDialogHeight : ViewGroup.LayoutParams.MATCH_PARENT)
                .flags(6)
                .start();
    }

    private void showFragmentForItem(MenuItem menuItem) {
        getSupportActionBar().setSubtitle(menuItem.getTitle());

        // Ids outside these four cases change only the subtitle.
        switch (menuItem.getItemId()) {
            case R.id.aufmerksamkeit:
                replaceContent(AttentionAuftragListFragmentInjected.builder()
                        .fragmentTitle(menuItem.getTitle())
                        .build());
                break;
            case R.id.eigene:
                replaceContent(AuftragListRefreshFragment.builder()
                        .fragmentTitle(menuItem.getTitle())
                        .build());
                break;
            case R.id.veroeffentlicht:
                replaceContent(PublishedAuftragListFragmentInjected.builder()
                        .fragmentTitle(menuItem.getTitle())
                        .build());
                break;
            case R.id.infoCockpit:
                replaceContent(CockpitFragmentProxy.builder().build());
                break;
        }
    }

    private void replaceContent(Fragment fragment) {
        // replace removes whatever fragment currently fills R.id.content; commit is scheduled
        // rather than run immediately.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    @Override
    public void navigateBack() {
        // Back closes the activity.
        finish();
    }

    @AfterViews
    public void initViews() {
        // Drawer
        setupDrawer();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // The toggle needs configuration changes forwarded to keep its indicator right.
        this.drawerToggle.onConfigurationChanged(config);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        auftragListHolder.setUnseenAuftrageIDs(unseenAuftragIds);
        // The tracker is told not to use GPS.
        locationHelper.setUseGps(false);
        locationHelper.setListener(this);
    }

    @Override
    public void onDestroy() {
        if (this.drawerToggle != null && this.drawerLayout != null) {
            this.drawerLayout.removeDrawerListener(this.drawerToggle);
        }
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Null locations are ignored, so the holder keeps the last real fix.
        if (location != null) {
            locationHolder.setLocation(location);
            Ln.i("Standort ermittelt: %s", location);
            eventManager.fire(new LocationHolder.LocationChangedEvent());
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        // The toggle, then super, get the first chance at the item. If either consumes it, the
        // checked item, selectedMenuId and the fragment stay as they were.
        if (!onOptionsItemSelected(item)) {
            item.setChecked(true);
            selectedMenuId = item.getItemId();

            handler.postDelayed(() -> MainActivity.this.showFragmentForItem(item), menuDelayMillis);
        }

        // The drawer closes for every tap; returning true marks the tapped item as selected.
        drawerLayout.closeDrawer(8388611);

        return true;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see this intent; NewIntentEvent lets observers
        // react to it.
        setIntent(intent);
        auftragListHolder.setUnseenAuftrageIDs(unseenAuftragIds);
        eventManager.fire(new NewIntentEvent());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the drawer icon; anything else goes to the base class.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator with the drawer's restored open or closed state.
        this.drawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        setMenuVisibility(menu, drawerLayout.isDrawerOpen(navigationView));
        hideActionItems();

        return result;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Tracking runs only between onStart and onStop.
        locationHelper.start();
    }

    @Override
    public void onStop() {
        locationHelper.stop();
        super.onStop();
    }
}
