/*
 * Drives the order card through each status transition from end to end. A test opens the main
 * screen's list or starts the card as a push would, then picks a transition from the card's
 * submenu. Where the transition opens a confirmation or an input screen, the test confirms it, or
 * fills and saves it and hands the result back to the card. Each test then checks the order's JSON
 * on the server and the redrawn list row. The helpers share the `ui` fixture's card, main
 * activity, driver and server, and rely on a fixed order: the card finishes, its result goes to
 * the main screen, and only then is it destroyed.
 */
package de.cyrinex.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.auftrag.list.AuftragItemHolder;
import app.order.list.OrderStatus;
import app.rpc.handler.DialogErrorHandler;
import de.cyrinex.android.activity.DialogActivityImpl;
import de.cyrinex.tam.activity.karte.AuftragsKarteActivity_;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.QuaraliaDTO;

/** Transitions I: status changes picked from the order card's menu, applied by the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
public class TransitionsTest {
    /**
     * Holds the driver, server, main activity and the currently open card; the helpers read and
     * replace its fields, and JUnit builds a new instance of this class for every test, so no card
     * or server carries over.
     */
    final OrderCardTest ui = new OrderCardTest();

    @Before
    public void openMainScreen() throws Exception {
        // Runs before every test, so each starts on the main screen with the server's orders in
        // their initial state.
        ui.openMainScreen();
    }

    @After
    public void stopBackEnd() {
        // Pairs with openMainScreen; without the flag reset below, a test that ends with an error
        // dialog open could leave the flag set for the next test.
        ui.stopBackEnd();
        DialogErrorHandler.dialogShowing = false;   // static: one error dialog at a time across tests
    }

    /** Picks the transition with the given title from the card's menu. */
    void pick(String title) {
        // Scans every submenu item without stopping early, so the last item with that title wins;
        // if none matches, found stays null and getItemId throws, which fails the test right here.
        MenuItem found = null;
        for (int i = 0; i < ui.card.uebergangMenuItem.getSubMenu().size(); i++) {
            MenuItem item = ui.card.uebergangMenuItem.getSubMenu().getItem(i);
            found = item.getTitle().toString().equals(title) ? item : found;
        }
        shadowOf(ui.card).clickMenuItem(found.getItemId());
        // Gives the card 300 ms to react to the click, for example by sending the request or
        // showing a dialog or input screen.
        ui.driver.idleFor(300);
    }

    /** After the transition the card closes; its result reloads the main screen's lists. */
    void backToList() {
        // The result is only there once the card has finished; waiting up to 10 s covers the round
        // trip to the server.
        ui.driver.idleUntil(ui.card::isFinishing, 10000);
        ui.returnResult(ui.card, ui.main);
        // Destroying comes after returnResult, so the result is handed over while the card still
        // exists; the final second of idling lets the reloaded lists draw.
        destroyCard();
        ui.driver.idleFor(1000);
    }

    /** The system destroys the finished card (which clears the shared card holder for the next one). */
    void destroyCard() {
        // Matches the card's controller by identity and runs pause, stop and destroy in the order
        // the system would; if no controller drives the card, nothing happens.
        ui.driver.controllers.stream().filter(c -> c.get() == ui.card).findFirst().ifPresent(c -> c.pause().stop().destroy());
    }

    /** The order as the shown list's drawn row holds it, once the row is there. */
    Quaralia row(long id) {
        // A one-element array, because the lambda below can only capture effectively final locals.
        Quaralia[] found = new Quaralia[1];
        ui.driver.idleUntil(() -> {
            ListView list = ui.listView();
            // Only the drawn children are searched, not the whole adapter, so an order scrolled
            // off the screen is never found and the wait fails after 10 s; the class's h1500dp
            // screen leaves room for more rows.
            for (int i = 0; i < list.getChildCount(); i++) {
                // Rows whose tag is not an AuftragItemHolder are skipped by the instanceof check
                // below.
                Object holder = list.getChildAt(i).getTag(R.id.dienstleistung);
                if (holder instanceof AuftragItemHolder && ((AuftragItemHolder) holder).auftrag.getId() == id) {
                    found[0] = ((AuftragItemHolder) holder).auftrag;
                }
            }
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    @Test
    public void acceptingAPublishedOrderMakesItTheAgentsOwn() {
        ui.select(R.id.veroeffentlicht);
        ui.openCard(6);
        // Published order 6 offers exactly one transition, and the menu must show nothing else.
        assertEquals("[Annehmen]", ui.transitions().toString());
        pick("Annehmen");
        backToList();
        assertEquals("ANGENOMMEN", ui.driver.server.order(6).path("status").asText());
        // User id 1 is the signed-in agent, the same id the later tests restore with
        // signInAs("agent").
        assertEquals(1, ui.driver.server.order(6).path("benutzerId").asLong());
        ui.select(R.id.eigene);
        // The accepted order moves from the published list to the agent's own list.
        assertEquals(OrderStatus.ANGENOMMEN, row(6).getStatus());
        assertEquals("Angenommen", row(6).getStatusPlaintext());
    }

    /** Confirms the shown confirmation dialog. */
    void confirm() {
        // Checks isShowing as well, because the latest dialog could be an earlier one that was
        // already dismissed.
        ui.driver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ui.driver.idleFor(300);
    }

    @Test
    public void wavingAnOfferedOrderOffHandsItBackUnasked() {
        // The node is fetched before the transition and read afterwards, so these assertions rely
        // on the server changing that very node in place.
        ObjectNode offered = ui.driver.server.order(1);
        ui.openCard(1);
        pick("Abwinken");
        confirm();
        backToList();
        assertEquals("VEROEFFENTLICHT", offered.path("status").asText());
        // Waving off removes the owner and leaves no reason, which sets it apart from rejecting
        // below, where the order is also published again but keeps the reason.
        assertFalse(offered.has("benutzerId") || offered.has("ablehnungsgrund"));
        ui.select(R.id.veroeffentlicht);
        assertEquals(OrderStatus.VEROEFFENTLICHT, row(1).getStatus());
    }

    @Test
    public void rejectingAnOfferedOrderSendsTheGivenReason() {
        ui.openCard(1);
        pick("Ablehnen");
        confirm();
        DialogActivityImpl input = input();
        // The reason screen has one text field; the three lines after it do inline what save does.
        fields(input, EditText.class).get(0).setText("Kein Material");
        shadowOf(input).clickMenuItem(R.id.save);
        ui.driver.idleUntil(input::isFinishing, 10000);
        // The input screen's result goes to the card first; only then can backToList return the
        // card's result to the main screen.
        ui.returnResult(input, ui.card);
        backToList();
        ObjectNode rejected = ui.driver.server.order(1);
        assertEquals("VEROEFFENTLICHT", rejected.path("status").asText());
        assertEquals("Kein Material", rejected.path("ablehnungsgrund").asText());
        ui.select(R.id.veroeffentlicht);
        assertEquals(OrderStatus.VEROEFFENTLICHT, row(1).getStatus());
    }

    @Test
    public void aTransitionTheOrderNoLongerOffersIsRefusedWith515() {
        ui.openCard(1);
        // meanwhile the offer was withdrawn
        ui.driver.server.order(1).putArray("moegliche_uebergaenge");
        pick("Annehmen");
        // Waits only for the type, since the refusal dialog is the first AlertDialog of this test.
        ui.driver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000);
        // 515 is no ErrorCode of the app: the refusal reads as an unreachable server
        assertEquals(ui.driver.app.getString(R.string.validation_server_unavailable_title),
                OrderCardTest.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, new ArrayList<>()).get(0).getText().toString());
        // Exactly one call: the refused request was sent once and not repeated.
        assertEquals(1, ui.driver.server.calls("/workflow/agents/annehmen"));
        assertEquals("ANGEBOTEN", ui.driver.server.order(1).path("status").asText());
        // On a refusal the card stays open and the order keeps its status.
        assertFalse(ui.card.isFinishing());
    }

    /** The input screen the transition opened (DialogActivityImpl), once it shows. */
    DialogActivityImpl input() {
        // The cast fails if the transition opened some other screen, which fails the test.
        DialogActivityImpl input = (DialogActivityImpl) ui.followCopy();
        ui.driver.idleFor(300);
        return input;
    }

    /**
     * Collects all views of the type in the input screen's tree; tests pick fields by index, so
     * they depend on the order in which views collects them.
     */
    static <T extends View> List<T> fields(DialogActivityImpl input, Class<T> type) {
        return OrderCardTest.views(input.getWindow().getDecorView(), type, new ArrayList<>());
    }

    /** Saves the input screen and hands its result to the card. */
    void save(DialogActivityImpl input) {
        shadowOf(input).clickMenuItem(R.id.save);
        ui.driver.idleUntil(input::isFinishing, 10000);
        // The result goes to the card, not to the main screen; backToList must follow to get it
        // there.
        ui.returnResult(input, ui.card);
    }

    /** Types the text into the field key by key. */
    static void type(EditText field, String text) {
        // Each append is its own edit of the Editable, as separate key presses would be; the
        // appointment test uses this for the digit-only date and time and plain setText for the
        // rest.
        for (char key : text.toCharArray()) {
            field.getText().append(key);
        }
    }

    /** Whether the shown list has a row of the order. */
    boolean shows(long id) {
        ListView list = ui.listView();
        // Unlike row, this walks the whole adapter, so rows off the screen count too; the loop
        // starts at position 1, so position 0 is never checked.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            if (list.getItemIdAtPosition(i) == id) {
                return true;
            }
        }
        return false;
    }

    /** Another user takes over the device: the app's requests carry that user's session, as after a login. */
    void signInAs(String benutzername) {
        // Stores the server's session for that user under the account's "authToken" user data, so
        // later requests run as that user.
        AccountManager.get(ui.driver.app).setUserData(new Account("TAM App", "de.cyrinex.tam"), "authToken", ui.driver.server.sessionFor(benutzername));
    }

    /** Shows the list of the drawer item, loaded afresh (refresh action). */
    void refresh(int drawerItem) {
        ui.select(drawerItem);
        // The call count is taken before the refresh, so the wait below ends only on a new list
        // load and not on an earlier one.
        int before = ui.driver.server.calls("/auftraege/list");
        ui.main.toolbar.getMenu().performIdentifierAction(R.id.actionRefresh, 0);
        ui.driver.idleUntil(() -> ui.driver.server.calls("/auftraege/list") > before, 10000);
        ui.driver.idleFor(300);
    }

    /**
     * Opens the card as a tapped push notification does (PushActionReceiver.onShowAuftragKarte): for an order that no
     * list shows; the card's result goes to no list.
     */
    void openCardFromPush(long id) {
        // The DTO carries only the id, so the card has to load everything else itself; the visible
        // pager below is taken as the sign that it has done so.
        QuaraliaDTO pushed = new QuaraliaDTO();
        pushed.setId(id);
        AuftragsKarteActivity_.intent(ui.driver.app).auftrag(new Quaralia(pushed))
                .flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS).start();
        ui.card = (AuftragsKarteActivity_) ui.followCopy();
        // The card was started from the application context and not from the main screen, so it
        // has to be picked up from the started activities before the wait.
        ui.driver.idleUntil(() -> ui.card.pager.getVisibility() == View.VISIBLE, 10000);
        ui.driver.idleFor(300);
    }

    @Test
    public void reservingAHardToPlaceOrderPutsItOnTheNeedsAttentionList() {
        ui.select(R.id.veroeffentlicht);
        ui.openCard(7);
        // Order 7 offers only a reservation, and no acceptance.
        assertEquals("[Reservieren]", ui.transitions().toString());
        pick("Reservieren");
        backToList();
        assertEquals("RESERVIERT", ui.driver.server.order(7).path("status").asText());
        assertEquals(1, ui.driver.server.order(7).path("benutzerId").asLong());
        // A reserved order belongs to the agent but is shown on the needs-attention list, not on
        // the own list.
        ui.select(R.id.aufmerksamkeit);
        assertEquals(OrderStatus.RESERVIERT, row(7).getStatus());
    }

    @Test
    public void confirmingTheAppointmentSendsDateTimeAndContactAndTheOrderGoesOn() {
        ui.openCard(3);
        pick("Termin bestätigen");
        DialogActivityImpl input = input();
        // Fields by index: 0 date, 1 time, 2 contact, 3 remark.
        List<EditText> fields = fields(input, EditText.class);
        // "15032099" is day 15, month 03, year 2099; "1430" in the next line is 14:30.
        type(fields.get(0), "15032099");
        type(fields.get(1), "1430");
        fields.get(2).setText("Herr Kurz");
        fields.get(3).setText("Bitte klingeln");
        save(input);
        backToList();
        ObjectNode confirmed = ui.driver.server.order(3);
        assertEquals("ANGENOMMEN", confirmed.path("status").asText());
        // Built in the device's default zone: the local date and time typed into the app must
        // reach the server as this instant, and the row must hold the same Date.
        Date termin = Date.from(LocalDateTime.of(2099, 3, 15, 14, 30).atZone(ZoneId.systemDefault()).toInstant());
        assertEquals(termin.toInstant().toString(), confirmed.path("termin").asText());
        assertEquals("Herr Kurz", confirmed.path("ansprechpartner").asText());
        assertEquals("Bitte klingeln", confirmed.path("bemerkungAgent").asText());
        ui.select(R.id.eigene);
        assertEquals(OrderStatus.ANGENOMMEN, row(3).getStatus());
        assertEquals(termin, row(3).getTermin());
    }

    @Test
    public void handingAnOrderOverMakesItTheChosenColleagues() {
        ui.select(R.id.eigene);
        ui.openCard(4);
        pick("Weitergeben");
        DialogActivityImpl input = input();
        Spinner colleague = fields(input, Spinner.class).get(0);
        // The colleague spinner fills only after its data arrives; until then getSelectedItem is
        // null.
        ui.driver.idleUntil(() -> colleague.getSelectedItem() != null, 10000);
        // Exactly one colleague is offered, and he is selected without any choice being made.
        assertEquals(1, colleague.getCount());
        assertEquals("Kollege Karl", ((TextView) colleague.getSelectedView()).getText().toString());
        fields(input, EditText.class).get(0).setText("Urlaub ab morgen");
        save(input);
        backToList();
        ObjectNode handedOver = ui.driver.server.order(4);
        assertEquals("ANGENOMMEN", handedOver.path("status").asText());
        // Owner 2 is the colleague, the same user that signInAs("kollege") signs in later.
        assertEquals(2, handedOver.path("benutzerId").asLong());
        assertEquals("Urlaub ab morgen", handedOver.path("bemerkungAgent").asText());
        // the own list, reloaded
        ui.driver.idleUntil(() -> !shows(4) && shows(5), 10000);
    }

    @Test
    public void anOrderOfferedToATeamIsAcceptedByTheChosenMember() {
        ui.select(R.id.eigene);
        ui.openCard(4);
        pick("Team anbieten");
        DialogActivityImpl input = input();
        List<Spinner> spinners = fields(input, Spinner.class);
        // Spinner 0 holds the team and spinner 1 the member; waiting on the member spinner also
        // covers the team, as the member is checked here only after the team.
        ui.driver.idleUntil(() -> spinners.get(1).getSelectedItem() != null, 10000);
        assertEquals("Team Nord", ((TextView) spinners.get(0).getSelectedView()).getText().toString());
        assertEquals("Kollege Karl", ((TextView) spinners.get(1).getSelectedView()).getText().toString());
        List<EditText> fields = fields(input, EditText.class);
        // Text field 0 is the offer duration; "24" arrives on the server as anbieteDauer 24.
        fields.get(0).setText("24");
        fields.get(1).setText("Bitte übernehmen");
        save(input);
        backToList();
        ObjectNode offered = ui.driver.server.order(4);
        assertEquals("ANGEBOTEN_TEAM", offered.path("status").asText());
        // Offering to the team already makes the chosen member, user 2, the owner.
        assertEquals(2, offered.path("benutzerId").asLong());
        assertEquals(24, offered.path("anbieteDauer").asInt());
        assertEquals("Bitte übernehmen", offered.path("bemerkungAgent").asText());
        // the member's view
        signInAs("kollege");
        // After signing in again, a refresh is needed so that the list is loaded with the member's
        // session.
        refresh(R.id.aufmerksamkeit);
        assertEquals(OrderStatus.ANGEBOTEN_TEAM, row(4).getStatus());
        ui.openCard(4);
        // The member gets both team transitions, in this order.
        assertEquals("[Als Team annehmen, Als Team ablehnen]", ui.transitions().toString());
        pick("Als Team annehmen");
        backToList();
        assertEquals("ANGENOMMEN", offered.path("status").asText());
        // Accepting as a team keeps the member, user 2, as the owner.
        assertEquals(2, offered.path("benutzerId").asLong());
        ui.select(R.id.eigene);
        assertEquals(OrderStatus.ANGENOMMEN, row(4).getStatus());
    }

    @Test
    public void aMemberDecliningATeamOfferGivesTheOrderBackWithTheReason() {
        ObjectNode offered = ui.driver.server.order(4);
        // Builds the team offer directly on the server: offered by user 1 to user 2, with
        // ANGENOMMEN as the status before.
        ui.driver.server.setStatus(offered, OrderStatus.ANGEBOTEN_TEAM);
        offered.put("statusVorher", "ANGENOMMEN").put("anbieterId", 1).put("benutzerId", 2);
        signInAs("kollege");
        refresh(R.id.aufmerksamkeit);
        ui.openCard(4);
        pick("Als Team ablehnen");
        // Declining asks for a confirmation first and then opens the reason screen.
        confirm();
        DialogActivityImpl input = input();
        fields(input, EditText.class).get(0).setText("Keine Kapazität");
        save(input);
        backToList();
        assertEquals("ANGENOMMEN", offered.path("status").asText());
        // The order goes back to its status before and to the offering user 1, and the reason is
        // kept.
        assertEquals(1, offered.path("benutzerId").asLong());
        assertEquals("Keine Kapazität", offered.path("ablehnungsgrund").asText());
        // Switches back to the offering agent, whose own list shows the order again.
        signInAs("agent");
        refresh(R.id.eigene);
        assertEquals(OrderStatus.ANGENOMMEN, row(4).getStatus());
    }

    @Test
    public void withdrawingAProblemReportReturnsTheOrderToItsStatusBefore() {
        ObjectNode reported = ui.driver.server.order(4);
        // Sets the problem status directly on the server; statusVorher is the status that
        // withdrawing must restore.
        ui.driver.server.setStatus(reported, OrderStatus.PROBLEM_MIT_AUFTRAG);
        reported.put("statusVorher", "ANGENOMMEN");
        // no list shows an order with a reported problem: the agent comes from the push message
        openCardFromPush(4);
        assertEquals("[Problem zurückziehen]", ui.transitions().toString());
        pick("Problem zurückziehen");
        DialogActivityImpl input = input();
        fields(input, EditText.class).get(0).setText("Hat sich erledigt");
        save(input);
        // A card opened from a push hands its result to no list, so backToList cannot be used: the
        // test only waits for the card to finish and destroys it.
        ui.driver.idleUntil(ui.card::isFinishing, 10000);
        destroyCard();
        assertEquals("ANGENOMMEN", reported.path("status").asText());
        assertEquals(1, reported.path("benutzerId").asLong());
        assertEquals("Hat sich erledigt", reported.path("bemerkungAgent").asText());
        // Makes the main screen the driver's current activity again, so refresh acts on it and not
        // on the destroyed card.
        ui.driver.current = ui.main;
        refresh(R.id.eigene);
        assertEquals(OrderStatus.ANGENOMMEN, row(4).getStatus());
    }

    @Test
    public void retrievingAnOrderFromTheQualityCheckPutsItBackInWork() {
        ObjectNode checked = ui.driver.server.order(4);
        // No statusVorher is set here: retrieving leads to IN_BEARBEITUNG_AGENT in any case.
        ui.driver.server.setStatus(checked, OrderStatus.ZUR_QUALITAETS_UEBERPRUEFUNG);
        openCardFromPush(4);
        assertEquals("[Zurückholen]", ui.transitions().toString());
        pick("Zurückholen");
        DialogActivityImpl input = input();
        fields(input, EditText.class).get(0).setText("Foto fehlt");
        save(input);
        ui.driver.idleUntil(ui.card::isFinishing, 10000);
        destroyCard();
        assertEquals("IN_BEARBEITUNG_AGENT", checked.path("status").asText());
        assertEquals(1, checked.path("benutzerId").asLong());
        ui.driver.current = ui.main;
        refresh(R.id.eigene);
        assertEquals(OrderStatus.IN_BEARBEITUNG_AGENT, row(4).getStatus());
    }

    @Test
    public void givingAnOrderBackPublishesItAgain() {
        ui.select(R.id.eigene);
        ui.openCard(4);
        pick("Zurückgeben");
        DialogActivityImpl input = input();
        fields(input, EditText.class).get(0).setText("Kein Werkzeug");
        save(input);
        backToList();
        ObjectNode returned = ui.driver.server.order(4);
        assertEquals("VEROEFFENTLICHT", returned.path("status").asText());
        // Giving the order back removes its owner and keeps the remark.
        assertFalse(returned.has("benutzerId"));
        assertEquals("Kein Werkzeug", returned.path("bemerkungAgent").asText());
        ui.select(R.id.veroeffentlicht);
        assertEquals(OrderStatus.VEROEFFENTLICHT, row(4).getStatus());
    }
}
