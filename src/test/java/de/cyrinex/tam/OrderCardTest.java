/*
 * Drives the app under Robolectric from the main screen to an order's card, then checks what the
 * card shows and which intents it starts. Each test opens the main screen through AppDriver and
 * clicks an order's row with openCard. The card is then started from a parcel copy of the intent
 * the list sent, so it receives its extras the way the system would deliver them. Started intents
 * are read back with awaitStarted, and returnResult passes a finished activity's result to its
 * caller. Views are found by walking the view tree with views. The fields are filled in order
 * (driver, main, card), and the card helpers only work after openCard has run. Counters on
 * driver.server show how often each back-end path was called.
 */
package de.cyrinex.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.auftrag.karte.AuftragKarteActivity;
import app.auftrag.karte.BasicDataFragment;
import app.auftrag.karte.BemerkungCardView;
import app.auftrag.karte.DocumentsCardView;
import app.ui.list2.EmailExtractor;
import app.ui.list2.PhoneNumberExtractor;
import de.cyrinex.android.activity.DialogActivityImpl;
import de.cyrinex.android.widget.NoScrollListView;
import de.cyrinex.tam.activity.karte.AuftragsKarteActivity_;
import de.cyrinex.tam.activity.main.MainActivity_;
import de.cyrinex.tam.domain.Quaralia;

/**
 * The order card as the agent opens it from a row of the needs-attention list (stand-in back end,
 * seed.json: order 1 has three documents and two remarks, one with a document; order 3 carries the sign "MK").
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
public class OrderCardTest {
    /**
     * Created fresh for every test before the main screen opens, and stopped again after each
     * test.
     */
    AppDriver driver;
    MainActivity_ main;
    /**
     * Set by openCard; tab, button and transitions read it, so they need openCard to have run
     * first.
     */
    AuftragsKarteActivity_ card;

    @Before
    public void openMainScreen() throws Exception {
        driver = new AppDriver();
        // FileProvider keeps the roots it read in a static cache, which would hold an earlier test's directories
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        main = driver.openMainScreen();
    }

    @After
    public void stopBackEnd() {
        driver.stop();
    }

    ListView listView() {
        // Looked up anew on every call instead of being kept, so it always reads whichever
        // fragment sits in R.id.content at that moment.
        return main.getSupportFragmentManager().findFragmentById(R.id.content).getView().findViewById(android.R.id.list);
    }

    /** Shows the list of the drawer item. */
    void select(int drawerItem) {
        // Calls the activity's handler directly instead of clicking in the drawer; the idle time
        // lets the new list appear.
        main.onNavigationItemSelected(main.navigationView.getMenu().findItem(drawerItem));
        driver.idleFor(300);
    }

    List<String> transitions() {
        List<String> items = new ArrayList<>();
        // Reads the titles in submenu order; a uebergangMenuItem without a submenu would throw
        // here.
        for (int i = 0; i < card.uebergangMenuItem.getSubMenu().size(); i++) {
            items.add(card.uebergangMenuItem.getSubMenu().getItem(i).getTitle().toString());
        }
        return items;
    }

    /** Clicks the order's row in the shown list and follows the started card until it shows. */
    AuftragsKarteActivity_ openCard(long id) {
        // Retries the row search until a child with the order's id is clicked, for up to ten
        // seconds; the lambda returns performItemClick's result, so the wait ends only once the
        // click was handled.
        driver.idleUntil(() -> {
            ListView list = listView();
            // The search starts at child 1, so the first child is never treated as an order row.
            // Only laid-out children are searched, so the row has to be on screen; the tall
            // h1500dp screen set on the class makes room for it.
            for (int i = 1; i < list.getChildCount(); i++) {
                if (list.getItemIdAtPosition(i) == id) {
                    return list.performItemClick(list.getChildAt(i), i, id);
                }
            }
            return false;
        }, 10000);
        // Starting from a copy means the card cannot share extra objects with the list that sent
        // the intent.
        card = (AuftragsKarteActivity_) followCopy();
        // The card counts as ready when either its pager or its refresh button is visible; the
        // extra idle time lets the tabs settle.
        driver.idleUntil(() -> card.pager.getVisibility() == View.VISIBLE || card.refreshButton.getVisibility() == View.VISIBLE, 10000);
        driver.idleFor(300);
        return card;
    }

    /** A copy of the intent as the system hands it on: through a parcel, so its extras are copies. */
    static Intent copy(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            // Writing to the parcel and reading it back re-creates every extra, so serializable
            // extras arrive as new instances, just as they would across processes.
            intent.writeToParcel(parcel, 0);
            // Without rewinding, createFromParcel would start reading at the end of the written
            // data.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // The parcel goes back to the pool even if reading it throws.
            parcel.recycle();
        }
    }

    /** Starts the activity the app asked for from a copy of its intent. */
    Activity followCopy() {
        // Waits for the next started intent and starts the copy through the driver, which makes
        // that activity the current one.
        return driver.start(copy(awaitStarted()));
    }

    /** Hands the result of a finished activity back to the one that started it, as the system would. */
    void returnResult(Activity finished, Activity caller) {
        // The finished activity's own intent tells the caller which of its requests is being
        // answered. The result intent is copied the same way a started intent is, and then the
        // caller becomes the driver's current activity again.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), copy(shadowOf(finished).getResultIntent()));
        driver.current = caller;
        driver.idleFor(300);
    }

    <T extends Fragment> T tab(Class<T> type) {
        // Returns the first attached fragment of the card that has the given type; if there is
        // none, the test fails with an AssertionError.
        for (Fragment fragment : card.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
        // Depth-first walk that collects the root and every descendant of the type into found,
        // parents before children. It returns the same list, so a call can be used directly in an
        // expression.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    Button button(int text) {
        // Searches only the basic-data tab and matches by the resolved text of the string
        // resource, so a button on any other tab is never found.
        for (Button button : views(tab(BasicDataFragment.class).getView(), Button.class, new ArrayList<>())) {
            if (button.getText().toString().equals(driver.app.getString(text))) {
                return button;
            }
        }
        throw new AssertionError("no button " + driver.app.getString(text));
    }

    /** The texts a list shows, one entry per row. */
    static List<String> rowTexts(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            // Each row is inflated from the adapter with a null convertView, so every row is read,
            // not just the laid-out ones. The texts of one row are joined in tree order, for
            // example "A | B".
            for (TextView text : views(list.getAdapter().getView(i, null, list), TextView.class, new ArrayList<>())) {
                row.append(row.length() > 0 ? " | " : "").append(text.getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    Intent awaitStarted() {
        // Peeks first so the wait ends as soon as any start is queued, then takes it. Starts come
        // out in order, so a start that was never consumed would be returned instead of the new
        // one.
        driver.idleUntil(() -> shadowOf(driver.app).peekNextStartedActivity() != null, 10000);
        return shadowOf(driver.app).getNextStartedActivity();
    }

    /** Clicks a row of the tab's list and answers the document viewer it opens, with the bytes it shows. */
    String openDocument(ListView list, int position) throws Exception {
        // The position doubles as the item id, and the row at that position must be laid out.
        list.performItemClick(list.getChildAt(position), position, position);
        Intent view = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The document has to come through the app's file provider with read permission granted,
        // not as a plain file URI.
        assertEquals("de.cyrinex.tam.TamFileProvider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // Reads the content back through the resolver, which goes through the FileProvider whose
        // static cache the setup cleared.
        try (InputStream in = driver.app.getContentResolver().openInputStream(view.getData())) {
            // The result pairs the MIME type with the content, for example "text/plain: 1. Leitung
            // messen…".
            return view.getType() + ": " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    void registerViewer(String uri) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "maps";
        info.activityInfo.name = "maps.Viewer";
        // After this, the package manager resolves an ACTION_VIEW for exactly this URI, so the
        // card has an activity it can start.
        shadowOf(driver.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri)), info);
    }

    // ---- one test per job, from a row click ----

    @Test
    public void rowClickOpensTheCardWithTabsAndTheBackEndsTransitions() {
        openCard(1);
        // The card data was requested exactly once. There are three pages with Bemerkungen last,
        // and the transitions for order 1 appear in the back end's order.
        assertEquals(1, driver.server.calls("/auftraege/auftragsKarte"));
        assertEquals(3, card.pager.getAdapter().getCount());
        assertEquals("Bemerkungen", card.pager.getAdapter().getPageTitle(2).toString());
        assertTrue(card.uebergangMenuItem.isVisible());
        assertEquals("[Annehmen, Abwinken, Ablehnen]", transitions().toString());
    }

    @Test
    public void basicDataTabShowsTheOrder() {
        openCard(1);
        String texts = driver.visibleTexts();
        for (String shown : new String[]{"Hausanschluss", "REF-101 / K-501", "Angeboten", "01.01.2020 08:00 – 03.01.2020 08:00",
                "Glasfaser Nord", "Kunde 1\nMönckebergstraße 1\n20095 Hamburg", "Frau Meier", "Glasfaser-Hausanschluss herstellen"}) {
            // Each expected text may appear anywhere in the visible texts; the customer's address
            // is a single text with line breaks in it.
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }
    }

    @Test
    public void phoneCallsTheContactAndTheDispatcher() {
        // ACTION_CALL needs CALL_PHONE, so the permission is granted before the card opens.
        shadowOf(driver.app).grantPermissions(Manifest.permission.CALL_PHONE);
        openCard(1);
        // The first NoScrollListView of the basic-data tab holds the phone numbers; the mail test
        // uses the second one for addresses.
        NoScrollListView phones = views(tab(BasicDataFragment.class).getView(), NoScrollListView.class, new ArrayList<>()).get(0);
        phones.performItemClick(phones.getChildAt(0), 0, 0);
        Intent call = awaitStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:040 1111111", call.getData().toString());
        // The contact's call was already taken from the queue, so the next start awaited here is
        // the dispatcher's call.
        button(R.string.auftrag_karte_dispo_anrufen).performClick();
        assertEquals("tel:040 654321", awaitStarted().getData().toString());
    }

    @Test
    public void mailWritesToTheContactsAddress() {
        // Changes the served order before the card loads it, so the contact text now contains an
        // address for the mail list.
        driver.server.order(1).with("standort").put("kontakt", "Frau Meier 040 1111111 Email: meier@example.org");
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail";
        mailApp.activityInfo.name = "mail.Compose";
        // Makes ACTION_SENDTO with a mailto: URI resolve to an activity.
        shadowOf(driver.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:")), mailApp);
        openCard(1);
        NoScrollListView mails = views(tab(BasicDataFragment.class).getView(), NoScrollListView.class, new ArrayList<>()).get(1);
        mails.performItemClick(mails.getChildAt(0), 0, 0);
        Intent mail = awaitStarted();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        // The address travels in EXTRA_EMAIL, while the data stays a bare mailto:.
        assertEquals("meier@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(driver.visibleTexts().contains("Frau Meier\n"));
    }

    @Test
    public void mapShowsAndNavigatesToTheSite() {
        // Street, postcode, town and country are encoded once; both intents must carry exactly
        // this encoded form.
        String address = android.net.Uri.encode("Mönckebergstraße 1, 20095 Hamburg, DE");
        registerViewer("geo:0,0?q=" + address);
        registerViewer("google.navigation:q=" + address);
        openCard(1);
        button(R.string.auftrag_karte_karte_zeigen).performClick();
        assertEquals("geo:0,0?q=" + address, awaitStarted().getDataString());
        button(R.string.auftrag_karte_navigieren).performClick();
        assertEquals("google.navigation:q=" + address, awaitStarted().getDataString());
    }

    @Test
    public void documentsTabListsAndOpensTheOrdersDocuments() throws Exception {
        openCard(1);
        ListView documents = (ListView) tab(DocumentsCardView.class).getView();
        // The three documents of order 1 are listed in the back end's order. Opening the second
        // one downloads it once and serves it as text.
        assertEquals("[Lageplan, Checkliste, Foto Hausanschluss]", rowTexts(documents).toString());
        assertEquals("text/plain: 1. Leitung messen\n2. Dose setzen", openDocument(documents, 1));
        assertEquals(1, driver.server.calls("/auftraege/downloadDokument"));
    }

    @Test
    public void remarksTabShowsNewestFirstAndOpensTheAttachedDocument() throws Exception {
        openCard(1);
        ListView remarks = (ListView) tab(BemerkungCardView.class).getView();
        List<String> rows = rowTexts(remarks);
        assertEquals(2, rows.size());
        // The newest remark comes first, and its attached document opens as a JPEG.
        assertTrue(rows.get(0), rows.get(0).contains("Foto vom Hausanschluss anbei"));
        assertTrue(rows.get(1), rows.get(1).contains("Kunde ist vormittags erreichbar"));
        assertEquals("image/jpeg: JPEG Hausanschluss", openDocument(remarks, 0));
    }

    @Test
    public void signIsSetFromTheCardAndShownInTheList() {
        // Order 4 is in the agent's own list, which the drawer item eigene shows.
        select(R.id.eigene);
        openCard(4);
        // Setting the sign is offered as the last entry of the transition submenu.
        assertEquals(driver.app.getString(R.string.auftrag_karte_zeichen_setzen), transitions().get(transitions().size() - 1));
        shadowOf(card).clickMenuItem(R.id.auftragEditZeichen);
        // The menu item starts a dialog activity, which is followed from a copy just like the
        // card.
        DialogActivityImpl dialog = (DialogActivityImpl) followCopy();
        driver.idleFor(300);
        EditText sign = views(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0);
        sign.setText("AB");
        shadowOf(dialog).clickMenuItem(R.id.save);
        // Saving sends the sign to the back end and finishes the dialog; the served order holds
        // the sign afterwards.
        driver.idleUntil(dialog::isFinishing, 10000);
        assertEquals("AB", driver.server.order(4).path("zeichenAgent").asText());
        // Once the card receives the dialog's result, its basic data shows the new sign.
        returnResult(dialog, card);
        assertTrue(driver.visibleTexts(), driver.visibleTexts().contains("Zeichen\nAB\n"));
        // Leaving the card sets RESULT_OK with the changed order under MODIFIED_QUARALIA. After
        // that result is passed to the main screen, the list row shows the sign.
        card.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertEquals("AB", ((Quaralia) shadowOf(card).getResultIntent().getSerializableExtra(AuftragKarteActivity.MODIFIED_QUARALIA)).getZeichenAgent());
        returnResult(card, main);
        assertEquals("AB", rowSign(4));
    }

    /** The sign the list's row of the order shows. */
    String rowSign(long id) {
        ListView list = listView();
        // Uses the same search as openCard, skipping the first child; fails if the row is not laid
        // out.
        for (int i = 1; i < list.getChildCount(); i++) {
            if (list.getItemIdAtPosition(i) == id) {
                return ((TextView) list.getChildAt(i).findViewById(R.id.zeichen)).getText().toString();
            }
        }
        throw new AssertionError("no row " + id);
    }

    // ---- the card's rules ----

    @Test
    public void contactNumbersNeedSevenDigitsAndMailsAreTakenFromTheRest() {
        // Both numbers have at least seven digits once separators are left out: eleven and nine
        // digits. "Haus 12" has only two, so it is dropped. A set is used, so the order of the
        // numbers is not checked; the mails, by contrast, must come in text order.
        assertEquals(new HashSet<>(Arrays.asList("0171 2345678", "+49 (40) 555-12")),
                PhoneNumberExtractor.extractPhoneNumbers("Herr Kurz Tel.: 0171 2345678; Büro: +49 (40) 555-12, Haus 12"));
        assertEquals("[kurz@example.org, info@example.org]",
                EmailExtractor.extractEmails("Mail: kurz@example.org oder info@example.org").toString());
    }

    @Test
    public void cardListsOnlyTheOrdersDocumentsAndLoadsEachOnceWhileItsFileIsWhole() throws Exception {
        select(R.id.eigene);
        openCard(4);
        ListView documents = (ListView) tab(DocumentsCardView.class).getView();
        assertEquals("[Montageanleitung]", rowTexts(documents).toString());
        // Opening the same document twice downloads it only once; the second open reuses the
        // cached file.
        assertEquals("application/pdf: %PDF-1.4 Montage", openDocument(documents, 0));
        assertEquals("application/pdf: %PDF-1.4 Montage", openDocument(documents, 0));
        assertEquals(1, driver.server.calls("/auftraege/downloadDokument"));
        // a cut file is loaded again
        File[] cached = driver.app.getExternalCacheDir().listFiles((dir, name) -> name.startsWith("doc_"));
        assertEquals(1, cached.length);
        // Cutting the file down to one byte makes the next open download the document again.
        Files.write(cached[0].toPath(), new byte[]{'%'});
        assertEquals("application/pdf: %PDF-1.4 Montage", openDocument(documents, 0));
        assertEquals(2, driver.server.calls("/auftraege/downloadDokument"));
        // a remark without a document opens nothing
        ListView remarks = (ListView) tab(BemerkungCardView.class).getView();
        // The first remark of order 4 has no document, so no start is queued.
        remarks.performItemClick(remarks.getChildAt(0), 0, 0);
        driver.idleFor(300);
        assertNull(shadowOf(driver.app).peekNextStartedActivity());
    }

    @Test
    public void signDialogStartsWithTheOrdersSignAndStaysOpenWhenTheBackEndRefuses() {
        // The order starts with the sign XY, which the card must show and the dialog must fill in.
        driver.server.order(4).put("zeichenAgent", "XY");
        select(R.id.eigene);
        openCard(4);
        assertTrue(driver.visibleTexts().contains("Zeichen\nXY\n"));
        // The sign can also be edited from the basic-data view, not only from the menu.
        card.findViewById(R.id.editZeichenAgent).performClick();
        DialogActivityImpl dialog = (DialogActivityImpl) followCopy();
        driver.idleFor(300);
        EditText sign = views(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0);
        assertEquals("XY", sign.getText().toString());
        // meanwhile the order went to a colleague: the back end refuses the sign
        driver.server.order(4).put("benutzerId", 2);
        sign.setText("CD");
        // Remembering the latest dialog lets the wait end only once a new one appears.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        shadowOf(dialog).clickMenuItem(R.id.save);
        driver.idleUntil(() -> ShadowDialog.getLatestDialog() != before, 10000);
        // 515 is no ErrorCode of the app: the refusal reads as an unreachable server
        View told = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(driver.app.getString(R.string.validation_server_unavailable_title), views(told, TextView.class, new ArrayList<>()).get(0).getText().toString());
        // Closing the error with OK leaves the sign dialog open, and the stored sign stays XY.
        views(told, Button.class, new ArrayList<>()).stream().filter(ok -> ok.getText().toString().equals("OK")).findFirst().get().performClick();
        assertFalse(dialog.isFinishing());
        assertEquals("XY", driver.server.order(4).path("zeichenAgent").asText());
    }
}
