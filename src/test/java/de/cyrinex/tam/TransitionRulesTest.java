/*
 * Robolectric tests for the rules that transitions obey: which offered transitions reach a menu,
 * which titles a row's overflow menu shows, that empty required fields keep the input screen open
 * without any server call, and how the date and time fields filter typed keys. Every test shares
 * one TransitionsTest, whose main screen is opened before each test and whose back end is stopped
 * after it. Tests drive the app through its ui, driver and server members. The helpers rowMenu,
 * refused and error turn menu titles, the stay-open outcome of a save and a field's error text
 * into values the assertions compare.
 */
package de.cyrinex.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.auftrag.list.AuftragItemHolder;
import app.order.list.OrderEvent;
import app.quaralia.transition.RetrieveProblemTransition;
import app.roles.OrderRole;
import app.transition.TransitionMenuController;
import app.transition.TransitionRegistry;
import de.cyrinex.android.activity.DialogActivityImpl;
import de.cyrinex.android.widget.DateEdit;
import de.cyrinex.tam.domain.Transition;

/** Transitions I: the rules the transition jobs rest on (menu, required input, appointment date and time). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
public class TransitionRulesTest {
    final TransitionsTest flow = new TransitionsTest();

    @Before
    public void openMainScreen() throws Exception {
        flow.openMainScreen();
    }

    @After
    public void stopBackEnd() {
        flow.stopBackEnd();
    }

    /**
     * Builds a transition as the server would offer it; event, role or text may be null, which the
     * menu test uses to cover incomplete offers.
     */
    static Transition offered(OrderEvent event, OrderRole typ, String text) {
        return new Transition().setUebergang(event).setTyp(typ).setUebergangPlaintext(text);
    }

    @Test
    public void theMenuShowsTheOfferedTransitionsOfTheAgentsRoleThatHaveAHandler() {
        // every registered transition is one of the agent's (withdrawing a problem report included)
        TransitionRegistry.transitionClassMap.keySet().forEach(key -> assertEquals(key.getKey().name(), OrderRole.Agents, key.getValue()));
        // Eight offers cover each filter case: a Backoffice role, a null role, a null event and an
        // agent event expected to have no registered handler must all drop out, leaving three
        // titles in the order offered.
        List<Transition> fromServer = Arrays.asList(
                offered(OrderEvent.VOM_MITARBEITER_ANGENOMMEN, OrderRole.Agents, "Annehmen"),
                offered(OrderEvent.VOM_MITARBEITER_PROBLEM_ZURUECKGEZOGEN, OrderRole.Agents, "Problem zurückziehen"),
                offered(OrderEvent.VOM_MITARBEITER_PROBLEM_ZURUECKGEZOGEN, OrderRole.Backoffice, "im Backoffice"),
                offered(OrderEvent.VOM_BACKOFFICE_PROBLEM_ZURUECKGEZOGEN, OrderRole.Backoffice, "Backoffice"),
                offered(OrderEvent.VOM_MITARBEITER_DIREKT_ANGENOMMEN, OrderRole.Agents, "ohne Handler"),
                offered(OrderEvent.VOM_MITARBEITER_ZURUECKGEHOLT, null, "ohne Rolle"),
                offered(null, OrderRole.Agents, "ohne Übergang"),
                offered(OrderEvent.VON_TEAM_ANGENOMMEN, OrderRole.Agents, "Als Team annehmen"));
        // The PopupMenu on a throwaway View only supplies an empty Menu for createMenu to fill.
        Menu menu = new PopupMenu(flow.ui.main, new View(flow.ui.main)).getMenu();
        new TransitionMenuController().createMenu(menu, fromServer);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            shown.add(menu.getItem(i).getTitle().toString());
        }
        assertEquals("[Annehmen, Problem zurückziehen, Als Team annehmen]", shown.toString());
        // The second item's id must resolve through the registry to RetrieveProblemTransition, so
        // the item id identifies the handler class and not just the title.
        assertEquals(RetrieveProblemTransition.class, TransitionRegistry.findClassById(menu.getItem(1).getItemId()));
    }

    /** The titles of the overflow menu of the order's row in the shown list. */
    List<String> rowMenu(long id) {
        flow.row(id);
        ListView list = flow.ui.listView();
        // Only children currently laid out are scanned; each carries an AuftragItemHolder as its
        // tag under R.id.dienstleistung, and the one whose order id matches supplies the popup
        // menu.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object holder = list.getChildAt(i).getTag(R.id.dienstleistung);
            if (holder instanceof AuftragItemHolder && ((AuftragItemHolder) holder).auftrag.getId() == id) {
                Menu menu = ((AuftragItemHolder) holder).popupMenu.getMenu();
                List<String> titles = new ArrayList<>();
                for (int j = 0; j < menu.size(); j++) {
                    titles.add(menu.getItem(j).getTitle().toString());
                }
                return titles;
            }
        }
        // Failing here keeps "row not shown" apart from an empty menu, which is itself a valid
        // result (order 7 below).
        throw new AssertionError("no row " + id);
    }

    @Test
    public void aRowsMenuLeavesAcceptingAndReservingToTheCardAndAddsTheSignOfAnOwnOrder() {
        flow.ui.select(R.id.veroeffentlicht);
        // Order 7 in the published tab gets an empty overflow menu, while order 4 in the own tab
        // gets five transitions plus the card-sign entry read from resources.
        assertEquals("[]", rowMenu(7).toString());
        flow.ui.select(R.id.eigene);
        assertEquals("[Arbeit beginnen, Zurückgeben, Weitergeben, Team anbieten, Problem melden, "
                + flow.ui.driver.app.getString(R.string.auftrag_karte_zeichen_setzen) + "]", rowMenu(4).toString());
    }

    /** Saves the input screen and answers whether it stayed open. */
    boolean refused(DialogActivityImpl input) {
        // Triggers the save action; if the screen is still not finishing after 300 ms of idling,
        // validation refused the input.
        shadowOf(input).clickMenuItem(R.id.save);
        flow.ui.driver.idleFor(300);
        return !input.isFinishing();
    }

    static String error(EditText field) {
        // Returns null when the field has no error, so assertNull expresses that the field was
        // accepted.
        return field.getError() == null ? null : field.getError().toString();
    }

    @Test
    public void emptyRequiredInputIsRefusedAndNothingIsSent() {
        String required = flow.ui.driver.app.getString(R.string.validation_value_required);
        // appointment: date, time and contact person are required, the remark is not
        flow.ui.openCard(3);
        flow.pick("Termin bestätigen");
        DialogActivityImpl appointment = flow.input();
        List<EditText> fields = TransitionsTest.fields(appointment, EditText.class);
        // Date and time get digits only (15032099, 1430) while the contact person at index 2 stays
        // empty, so only that field must carry the required error and the optional remark at index
        // 3 none.
        TransitionsTest.type(fields.get(0), "15032099");
        TransitionsTest.type(fields.get(1), "1430");
        assertTrue(refused(appointment));
        assertNull(error(fields.get(0)));
        assertNull(error(fields.get(1)));
        assertEquals(required, error(fields.get(2)));
        assertNull(error(fields.get(3)));
        // Zero calls to the endpoint shows the refusal happened before any request was sent.
        assertEquals(0, flow.ui.driver.server.calls("/workflow/agents/terminBestaetigung"));
        // rejection with reason: the reason is required
        flow.ui.openCard(1);
        flow.pick("Ablehnen");
        flow.confirm();
        // After the confirmation, a reason screen opens whose first text field is required.
        DialogActivityImpl reason = flow.input();
        assertTrue(refused(reason));
        assertEquals(required, error(TransitionsTest.fields(reason, EditText.class).get(0)));
        assertEquals(0, flow.ui.driver.server.calls("/workflow/agents/ablehnen"));
        // The server still reports ANGEBOTEN, so the refused rejection changed nothing.
        assertEquals("ANGEBOTEN", flow.ui.driver.server.order(1).path("status").asText());
    }

    @Test
    public void appointmentDateAndTimeAreCheckedAsTheyAreTyped() {
        flow.ui.openCard(3);
        flow.pick("Termin bestätigen");
        DialogActivityImpl input = flow.input();
        List<DateEdit> fields = TransitionsTest.fields(input, DateEdit.class);
        DateEdit date = fields.get(0), time = fields.get(1);
        String dateFormat = input.getString(R.string.date_edit_format_error, "dd.MM.yyyy");
        // keys that would make an impossible date or time are not taken; an incomplete one has no value
        TransitionsTest.type(date, "31042099");
        // Typing 31042099 stops at 31.0 because April has no day 31, so the 4 and every later key
        // are refused; the format error is set and getValue stays null.
        assertEquals("31.0", date.getText().toString());
        assertEquals(dateFormat, error(date));
        assertNull(date.getValue());
        date.setText("");
        TransitionsTest.type(date, "29022099");
        // 29022099 stops at 29.02.209 since 2099 has no 29 February, whereas 29022028 completes as
        // 29.02.2028 without error.
        assertEquals("29.02.209", date.getText().toString());
        assertNull(date.getValue());
        date.setText("");
        TransitionsTest.type(date, "29022028");
        assertEquals("29.02.2028", date.getText().toString());
        assertNull(error(date));
        TransitionsTest.type(time, "2530");
        // For 2530 the 5 is refused (there is no hour 25), then 3 and 0 are taken, giving the
        // incomplete 23:0 with a format error and no value; 930 becomes 09:30.
        assertEquals("23:0", time.getText().toString());
        assertEquals(input.getString(R.string.date_edit_format_error, "HH:mm"), error(time));
        assertNull(time.getValue());
        time.setText("");
        TransitionsTest.type(time, "930");
        assertEquals("09:30", time.getText().toString());
        // an incomplete date is no date: the form is refused
        date.setText("");
        // 1503 leaves the date incomplete; with the contact person filled in, the required error
        // can only come from the date.
        TransitionsTest.type(date, "1503");
        TransitionsTest.fields(input, EditText.class).get(2).setText("Herr Kurz");
        assertTrue(refused(input));
        assertEquals(flow.ui.driver.app.getString(R.string.validation_value_required), error(date));
        assertEquals(0, flow.ui.driver.server.calls("/workflow/agents/terminBestaetigung"));
        assertFalse(input.isFinishing());
        // the screen is turned with the field's date picker open: the rebuilt picker, which has lost its field, closes
        date.onClick(date);
        input = (DialogActivityImpl) flow.ui.driver.controllers.get(flow.ui.driver.controllers.size() - 1).recreate().get();
        flow.ui.driver.idleFor(100);
        assertNull(input.getSupportFragmentManager().findFragmentByTag("datepicker"));
    }
}
