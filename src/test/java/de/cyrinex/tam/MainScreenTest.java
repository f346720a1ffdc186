/*
 * Checks the main screen after login against the back end's seed data: the drawer, the three order
 * lists, reload paths, filtering, sorting, legend, live removal of an order, the order card,
 * cockpit, offline state and activity menu. Each test gets a fresh AppDriver from openMainScreen,
 * which turns on network location, opens the screen and waits until the needs-attention list shows
 * orders 3, 1, 2; stopBackEnd stops the driver afterwards. Helpers read row ids from the shown
 * fragment's view model, poll with awaitRows until an expected order appears, and find drawn rows
 * through their view tags.
 */
package de.cyrinex.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.auftrag.list.AbstractAuftragList;
import app.auftrag.list.AuftragItemHolder;
import app.refresh.MainActivity;
import app.ui.adapter.VisualisierungBuilder;
import app.ui.base.NetworkStatusMonitor;
import app.ui.binding.BindingSupportFragment;
import app.ui.cockpit.CockpitViewModel;
import de.cyrinex.android.activity.DialogActivityImpl;
import de.cyrinex.android.service.NetworkMonitoringServiceImpl;
import de.cyrinex.tam.activity.karte.AuftragsKarteActivity_;
import de.cyrinex.tam.activity.login.LoginActivity_;
import de.cyrinex.tam.activity.main.MainActivity_;
import de.cyrinex.tam.domain.CockpitRowItem;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.push.PushMessageNotificationHelper_;
import de.cyrinex.tam.server.model.mobile.push.VerschwundenerAuftragDTO;

/**
 * The main screen as the agent sees it after logging in (stand-in back end, seed.json): drawer, the three order
 * lists, refresh, filter, sort, legend, live removal, order card, info cockpit, online state, activity menu.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
public class MainScreenTest {
    /**
     * Created anew for each test in openMainScreen.
     */
    AppDriver driver;
    MainActivity_ main;

    @Before
    public void openMainScreen() throws Exception {
        driver = new AppDriver();
        // the device's network location is on
        shadowOf(driver.app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        main = driver.openMainScreen();
        // needs attention: the agent's offered, reserved and to-arrange orders, earliest agent SLA first
        awaitRows(3L, 1L, 2L);
    }

    @After
    public void stopBackEnd() {
        driver.stop();
    }

    /**
     * Whichever list or cockpit the drawer last selected sits in the content container.
     */
    Fragment content() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    ListView listView() {
        // Throws NullPointerException while the content fragment has no view yet.
        return content().getView().findViewById(android.R.id.list);
    }

    /** The ids of the orders the shown list holds, in their order. */
    List<Long> rows() {
        List<Long> ids = new ArrayList<>();
        try {
            // Ids come from the view model's adapter rather than the ListView, so rows not drawn
            // still count.
            AbstractAuftragList list = (AbstractAuftragList) ((BindingSupportFragment) content()).getViewModel();
            for (int i = 0; i < list.adapter.getCount(); i++) {
                ids.add(list.adapter.getItem(i).getId());
            }
        } catch (RuntimeException notYetShown) {
            // While the content is not yet a list with a view model, the result is [-1], which
            // never equals an expected list, so awaitRows keeps polling instead of failing.
            ids.add(-1L);
        }
        return ids;
    }

    void awaitRows(Long... ids) {
        try {
            // Polls up to 10 seconds; on timeout the error is rethrown with the rows actually
            // shown.
            driver.idleUntil(() -> rows().equals(Arrays.asList(ids)), 10000);
        } catch (AssertionError e) {
            // rows() is read again for the message, so it shows the state at the moment of
            // failure.
            throw new AssertionError("rows " + rows() + ", not " + Arrays.asList(ids), e);
        }
        // lets the list lay out its rows
        driver.idleFor(100);
    }

    /** The drawn row of an order. */
    AuftragItemHolder row(long id) {
        // Only drawn children are searched, so an order scrolled off or not yet laid out is an
        // error; each row keeps its holder in the tag keyed by R.id.dienstleistung.
        ListView list = listView();
        for (int i = 0; i < list.getChildCount(); i++) {
            Object holder = list.getChildAt(i).getTag(R.id.dienstleistung);
            if (holder instanceof AuftragItemHolder && ((AuftragItemHolder) holder).auftrag.getId() == id) {
                return (AuftragItemHolder) holder;
            }
        }
        throw new AssertionError("no row for " + id);
    }

    void select(int drawerItem) {
        // Calls the activity's drawer listener directly instead of clicking, then idles 300 ms for
        // the new fragment.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(drawerItem));
        driver.idleFor(300);
    }

    String subtitle() {
        // String.valueOf turns a missing subtitle into the text "null" instead of throwing.
        return String.valueOf(main.getSupportActionBar().getSubtitle());
    }

    @Test
    public void drawerShowsTheUserAndTheListsAndTheLocationGivesDistances() {
        // Opened without animation, so isDrawerOpen is already true on the next line.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        assertTrue(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        View header = main.navigationView.getHeaderView(0);
        assertEquals("agent", ((TextView) header.findViewById(R.id.user)).getText().toString());
        Menu menu = main.navigationView.getMenu();
        assertTrue(menu.findItem(R.id.aufmerksamkeit).isChecked());
        // Each assertion's message is the item's title, so a failure names the hidden item.
        for (int item : new int[] {R.id.eigene, R.id.veroeffentlicht, R.id.infoCockpit, R.id.actionShowDeviceInfo, R.id.actionLogout}) {
            assertTrue(menu.findItem(item).getTitle().toString(), menu.findItem(item).isVisible());
        }
        assertFalse(menu.findItem(R.id.actionHeapDump).isVisible());
        // the user's name opens the digital ID card
        header.findViewById(R.id.user).performClick();
        // The click started the next activity, which must be a DialogActivityImpl declared in the
        // manifest.
        Intent idCard = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(DialogActivityImpl.class.getName(), idCard.getComponent().getClassName());
        assertNotNull(driver.app.getPackageManager().resolveActivity(idCard, 0));

        // network location at Hamburg's town hall, where order 1 is
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(53.5511);
        here.setLongitude(9.9937);
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(here);
        // Waits only until row 1's distance appears; the other rows are read straight after.
        driver.idleUntil(() -> row(1).distanceView.getText().length() > 0, 5000);
        assertEquals("0 m", row(1).distanceView.getText().toString());
        assertEquals("131 km", row(2).distanceView.getText().toString());
        assertEquals("612 km", row(3).distanceView.getText().toString());
    }

    @Test
    public void needsAttentionListShowsTheAgentsDueOrdersInTheirStatusColours() {
        assertEquals("Aufmerksamkeit: 3", subtitle());
        AuftragItemHolder reserved = row(2);
        assertEquals("Zählertausch", reserved.serviceView.getText().toString());
        assertEquals("30159 Hannover", reserved.locationView.getText().toString());
        assertEquals("REF-102 / K-502", reserved.referenceView.getText().toString());
        // The traffic light is a round drawable holding a letter, "R" here; its paint carries the
        // status colour.
        VisualisierungBuilder.RoundTextDrawable colour = (VisualisierungBuilder.RoundTextDrawable) reserved.trafficLightView.getDrawable();
        assertEquals("R", colour.text);
        assertEquals(Color.parseColor("#9C27B0"), colour.getPaint().getColor());
        assertEquals("A", ((VisualisierungBuilder.RoundTextDrawable) row(1).trafficLightView.getDrawable()).text);
        // the offered order can be refused from its row; accepting is left to the card
        assertEquals(View.VISIBLE, row(1).overflowButton.getVisibility());
        assertEquals("Abwinken", row(1).popupMenu.getMenu().getItem(0).getTitle().toString());
    }

    @Test
    public void ownOrdersListShowsTheAgentsAcceptedOrders() {
        select(R.id.eigene);
        // Order 4 leads the own-orders list and order 3 appears here as well as in
        // needs-attention.
        awaitRows(4L, 5L, 3L);
        assertEquals("Eigene Aufträge: 3", subtitle());
        assertEquals("MK", row(3).markView.getText().toString());
    }

    @Test
    public void publishedListShowsNobodysPublishedOrders() {
        select(R.id.veroeffentlicht);
        awaitRows(7L, 6L);
        assertEquals("Veröffentlichte Aufträge: 2", subtitle());
        assertEquals("V", ((VisualisierungBuilder.RoundTextDrawable) row(6).trafficLightView.getDrawable()).text);
    }

    @Test
    public void listReloadsOnMenuSwipeBroadcastsAndNewIntent() {
        // Fetched once and used after every reload below for showResponse and dataOutdated.
        AbstractAuftragList list = (AbstractAuftragList) ((BindingSupportFragment) content()).getViewModel();
        // Baseline count of list loads; later waits compare with loads plus 2, 3 and 4.
        int loads = driver.server.calls("/auftraege/list");
        // the agent's accepted order 4 comes back as offered: the menu's refresh shows it
        driver.server.order(4).put("status", "ANGEBOTEN");
        main.toolbar.getMenu().performIdentifierAction(R.id.actionRefresh, 0);
        awaitRows(4L, 3L, 1L, 2L);
        // two loads queued before either shows its result: each order still shows once
        list.showResponse(list.getCachedResponse());
        list.showResponse(list.getCachedResponse());
        awaitRows(4L, 3L, 1L, 2L);
        SwipeRefreshLayout swipe = content().getView().findViewById(R.id.swipe);
        // SwipeRefreshLayout keeps its listener in a private field; calling it triggers the same
        // refresh a swipe would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // Loads plus 2 counts the menu refresh and the swipe; the two showResponse calls reuse the
        // cached response without loading.
        driver.idleUntil(() -> driver.server.calls("/auftraege/list") == loads + 2 && rows().size() == 4, 10000);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(driver.app);
        broadcasts.sendBroadcast(new Intent("ACTION_DATA_OUTDATED"));
        // idleFor(0) runs the queued receiver; this broadcast only marks the data as outdated.
        driver.idleFor(0);
        assertTrue(list.dataOutdated.get());
        broadcasts.sendBroadcast(new Intent("ACTION_AUFTRAG_OPENED_REFRESH_DATA"));
        // The opened-refresh broadcast makes the third load and clears the outdated flag.
        driver.idleUntil(() -> driver.server.calls("/auftraege/list") == loads + 3 && rows().size() == 4, 10000);
        assertFalse(list.dataOutdated.get());
        // a notification opens the main screen again with a new order: reloaded, shown first and bold
        driver.controllers.get(driver.controllers.size() - 1).newIntent(MainActivity_.intent(driver.app)
                .action(MainActivity.ACTION_REFRESH_LIST).newOrModifiedAuftraege(new long[] {2}).get());
        // The fourth load puts order 2 first, ahead of 4, 3, 1.
        driver.idleUntil(() -> driver.server.calls("/auftraege/list") == loads + 4 && rows().equals(Arrays.asList(2L, 4L, 3L, 1L)), 10000);
        assertEquals(Typeface.BOLD, row(2).serviceView.getTypeface().getStyle());
    }

    @Test
    public void textFilterNarrowsTheListAndTellsSo() {
        SearchView search = (SearchView) main.toolbar.getMenu().findItem(R.id.searchView).getActionView();
        // With submit false the filter applies as the query is typed.
        search.setQuery("glasfaser", false);
        awaitRows(3L, 1L);
        // Two of the three orders match, and the subtitle counts only the filtered rows.
        assertEquals("Aufmerksamkeit: 2", subtitle());
        assertTrue(driver.visibleTexts().contains(main.getString(R.string.auftrag_filter_active_notice)));
        // An empty query brings back all three rows in their first order.
        search.setQuery("", false);
        awaitRows(3L, 1L, 2L);
    }

    @Test
    public void sortMenuOrdersByStartServiceOrDistance() {
        Menu menu = main.toolbar.getMenu();
        // Sort items use their string resource ids as menu ids.
        menu.performIdentifierAction(R.string.auftrag_beginnzeit_desc, 0);
        awaitRows(2L, 1L, 3L);
        menu.performIdentifierAction(R.string.auftrag_dienstleistung_asc, 0);
        awaitRows(1L, 3L, 2L);
        menu.performIdentifierAction(R.string.auftrag_dienstleistung_desc, 0);
        awaitRows(2L, 3L, 1L);
        // Distance sort needs a location; from the same point as the drawer test, rows 1, 2, 3 are
        // 0 m, 131 km and 612 km away, giving the order 1, 2, 3.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(53.5511);
        here.setLongitude(9.9937);
        shadowOf(main.getSystemService(LocationManager.class)).simulateLocation(here);
        driver.idleFor(100);
        menu.performIdentifierAction(R.string.auftrag_entfernung, 0);
        awaitRows(1L, 2L, 3L);
        assertTrue(menu.findItem(R.string.auftrag_entfernung).isChecked());
    }

    @Test
    public void legendNamesTheColoursOfTheShownOrders() {
        ViewGroup legend = content().getView().findViewById(R.id.legend);
        List<String> entries = new ArrayList<>();
        // Each legend entry is a group holding its colour image at child 0 and its label at child
        // 1.
        for (int i = 0; i < legend.getChildCount(); i++) {
            entries.add(((TextView) ((ViewGroup) legend.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        // Only the statuses of the shown orders appear.
        assertEquals(Arrays.asList("Angeboten", "Reserviert", "Terminvereinbarung"), entries);
        assertEquals(View.VISIBLE, legend.getVisibility());
        assertNotNull(((ImageView) ((ViewGroup) legend.getChildAt(0)).getChildAt(0)).getDrawable());
    }

    @Test
    public void vanishedOrderLeavesTheListLive() {
        VerschwundenerAuftragDTO vanished = new VerschwundenerAuftragDTO();
        vanished.setQuaraliaId(1L);
        vanished.setTimestamp(new Date());
        // The push message that order 1 vanished is handed straight to the notification helper.
        PushMessageNotificationHelper_.getInstance_(driver.app).handleMessage(vanished);
        driver.idleFor(0);
        // the next frame (Robolectric draws none by itself) starts the slide-out
        listView().getViewTreeObserver().dispatchOnPreDraw();
        // 500 ms gives the slide-out time to finish before the rows are read.
        driver.idleFor(500);
        assertEquals(Arrays.asList(3L, 2L), rows());
        assertEquals("Aufmerksamkeit: 2", subtitle());
    }

    @Test
    public void clickOnARowOpensTheOrderCard() {
        ListView list = listView();
        // position 0 is the list's header (last refresh time)
        list.performItemClick(list.getChildAt(2), 2, 1L);
        // The card is started for a result, with order 1's Quaralia in its extra.
        Intent card = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AuftragsKarteActivity_.class.getName(), card.getComponent().getClassName());
        assertEquals(Long.valueOf(1), ((Quaralia) card.getSerializableExtra(AuftragsKarteActivity_.QUARALIA_EXTRA)).getId());
    }

    @Test
    public void infoCockpitCountsTheAgentsOrdersPerProjectAndStatus() {
        select(R.id.infoCockpit);
        CockpitViewModel cockpit = (CockpitViewModel) ((BindingSupportFragment) content()).getViewModel();
        // Waits for the cockpit's own load to give a grand total of 5.
        driver.idleUntil(() -> "5".equals(cockpit.grandTotal.get()), 10000);
        // In SLA, critical and over SLA add up to the total: 2 + 1 + 2 = 5.
        assertEquals(Arrays.asList("2", "1", "2"), Arrays.asList(cockpit.inSLATotal.get(), cockpit.criticalSLATotal.get(), cockpit.overSLATotal.get()));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < cockpit.adapter.getCount(); i++) {
            CockpitRowItem row = cockpit.adapter.getItem(i);
            // Each row's three counts are written side by side, so "001" means 0 in SLA, 0
            // critical, 1 over SLA; down the five rows the columns sum to 2, 1 and 2.
            rows.add(row.getProject() + "/" + row.getStatus() + " " + row.getAuftraegeImSLA() + row.getAuftraegeSlaKritisch() + row.getAuftraegeUeberSLA());
        }
        assertEquals(Arrays.asList("Glasfaser Nord/Angeboten 001", "Glasfaser Nord/Angenommen 100", "Glasfaser Nord/Terminvereinbarung 100",
                "Smart Meter/In Bearbeitung 001", "Smart Meter/Reserviert 010"), rows);
        assertTrue(driver.visibleTexts().contains("Glasfaser Nord"));
    }

    @Test
    public void lostConnectionIsToldOnTheLoginScreen() {
        // the main screen keeps the monitoring service bound
        Intent monitor = NetworkMonitoringServiceImpl.newBuilder(main).get();
        assertNotNull(driver.app.getPackageManager().resolveService(monitor, 0));
        // A non-empty list of bound connections shows the main screen bound a service.
        assertFalse(shadowOf(driver.app).getBoundServiceConnections().isEmpty());
        // A separate service instance is created and bound so its handling of the connectivity
        // broadcast runs in this test.
        ServiceController<NetworkMonitoringServiceImpl> service = Robolectric.buildService(NetworkMonitoringServiceImpl.class, monitor).create();
        service.get().onBind(monitor);
        try {
            // No active network, then the connectivity broadcast, until the app reports offline.
            shadowOf(driver.app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            driver.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            driver.idleUntil(() -> !NetworkStatusMonitor.getOnline(), 5000);
            // logged out without the server, the login screen shows the red notice
            main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.actionLogout));
            driver.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            driver.awaitActivity(LoginActivity_.class, 10000);
            // Sent again while the login screen is showing, so that screen picks up the offline
            // state.
            driver.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            driver.idleUntil(() -> driver.visibleTexts().contains(main.getString(R.string.login_failed_offline)), 5000);
            // No logout call reached the back end while offline.
            assertEquals(0, driver.server.calls("/auth/logout"));
        } finally {
            // Destroyed in finally so the service does not outlive a failed test.
            service.destroy();
        }
    }

    @Test
    public void activityMenuShowsTheDeviceAndLogsOut() {
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(R.id.actionShowDeviceInfo));
        driver.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 5000);
        TextView info = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // The device info dialog's message must contain the client id 4711.
        assertTrue(info.getText().toString(), info.getText().toString().contains("ClientID: 4711"));
        ShadowDialog.getLatestDialog().dismiss();
        // the logout button in the drawer's header asks first
        main.navigationView.getHeaderView(0).findViewById(R.id.actionLogout).performClick();
        // getLatestDialog can still return the dismissed info dialog, so the wait also requires
        // isShowing.
        driver.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 5000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.awaitActivity(LoginActivity_.class, 10000);
        // Confirming logs out once on the back end and finishes the main screen.
        assertEquals(1, driver.server.calls("/auth/logout"));
        assertTrue(main.isFinishing());
    }
}
