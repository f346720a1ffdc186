/*
 * Robolectric tests for the work transitions on an agent's own orders: starting work in a system
 * chosen from a grid, switching the system, and finishing work with remark, survey answers and
 * extra services, including the rating step for a TIM2010 order. Each test picks a transition on
 * an order card, fills the input dialog and saves it. It then checks the order's JSON on the
 * server and waits for the reloaded list row. The class wraps a TransitionsTest and the
 * OrderCardTest it holds. Setup enables real spinner selection before the main screen opens;
 * teardown stops the back end and resets that property and the static
 * DialogErrorHandler.dialogShowing flag so neither carries over to the next test.
 */
package de.cyrinex.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import app.agent.finish.ExtraServiceFragment;
import app.agent.finish.RemarkFragment;
import app.order.list.OrderStatus;
import app.rpc.handler.DialogErrorHandler;
import de.cyrinex.android.activity.DialogActivityImpl;
import de.cyrinex.android.widget.GridAdapterView;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.UmfrageView;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.ZusatzdienstleistungView;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.AbstractZusatzdienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AntwortMoeglichkeitDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.SystemTypDTO;

/** Transitions II: start work in a chosen system, change the system, finish work (stand-in back end). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
public class WorkTransitionsTest {
    final TransitionsTest t = new TransitionsTest();
    /**
     * This is the same OrderCardTest that t uses, so both share one driver and server.
     */
    final OrderCardTest ui = t.ui;

    @Before
    public void openMainScreen() throws Exception {
        // spinners notify their listener on layout as on a device (Robolectric's default also reports position -1)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        t.openMainScreen();
    }

    @After
    public void stopBackEnd() {
        t.stopBackEnd();
        // The flag is static and would otherwise keep its value into the next test.
        DialogErrorHandler.dialogShowing = false;
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** The input dialog the transition started, once its content has loaded. */
    DialogActivityImpl input() {
        DialogActivityImpl input = t.input();
        // The 700 ms idle lets the dialog's content load before fields are looked up.
        ui.driver.idleFor(700);
        return input;
    }

    /** Clicks the system of the given name in the dialog's system grid. */
    static void chooseSystem(DialogActivityImpl input, String name) {
        // Only the first grid is searched; every child whose TextViews contain the exact name is
        // clicked, so a name that appears in several cells clicks each of them.
        GridAdapterView grid = TransitionsTest.fields(input, GridAdapterView.class).get(0);
        for (int i = 0; i < grid.getChildCount(); i++) {
            for (TextView text : OrderCardTest.views(grid.getChildAt(i), TextView.class, new ArrayList<>())) {
                if (text.getText().toString().equals(name)) {
                    grid.getChildAt(i).performClick();
                }
            }
        }
    }

    /** Saves the dialog; answers whether it closed (an invalid input keeps it open). */
    boolean save(DialogActivityImpl input) {
        shadowOf(input).clickMenuItem(R.id.save);
        ui.driver.idleFor(500);
        // A dialog still open after 500 ms means validation refused the input; only a closed
        // dialog hands its result back to the card through returnResult.
        if (!input.isFinishing()) {
            return false;
        }
        ui.returnResult(input, ui.card);
        return true;
    }

    /**
     * Waits until the row of the order shows the change, in the list the card was opened from: it reloads on the card's
     * result (fails on timeout, the list kept the old row).
     */
    void awaitRow(long id, Predicate<Quaralia> changed) {
        // Polls t.row(id) for up to 10000 ms until the predicate holds on the row's order.
        ui.driver.idleUntil(() -> changed.test(t.row(id)), 10000);
    }

    @Test
    public void startingWorkRunsTheOrderInTheChosenSystem() {
        ui.select(R.id.eigene);
        ui.openCard(4);
        t.pick("Arbeit beginnen");
        DialogActivityImpl input = input();
        chooseSystem(input, "TIM 2010");
        // the systems are shown anew: the grid drops the choice it no longer shows, and takes it again
        GridAdapterView grid = TransitionsTest.fields(input, GridAdapterView.class).get(0);
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        chooseSystem(input, "TIM 2010");
        assertTrue(grid.getChildAt(grid.getSelection()).isActivated());
        TransitionsTest.fields(input, EditText.class).get(0).setText("Fahrzeug vor Ort");
        save(input);
        t.backToList();
        ObjectNode started = ui.driver.server.order(4);
        assertEquals("IN_BEARBEITUNG_AGENT", started.path("status").asText());
        assertEquals("TIM2010", started.path("system").path("typ").asText());
        assertEquals("Fahrzeug vor Ort", started.path("bemerkungAgent").asText());
        // The list row must show both the new status and the TIM2010 system once it reloads.
        awaitRow(4, q -> q.getStatus() == OrderStatus.IN_BEARBEITUNG_AGENT && q.getExternesSystemId().getTyp() == SystemTypDTO.TIM2010);
    }

    @Test
    public void changingTheSystemStartsFromTheCurrentOneAndNeedsARemark() {
        // Order 5 is seeded with system id 1, so the dialog must preselect id 1; choosing TIM 2010
        // must then store id 2.
        ui.driver.server.order(5).putObject("system").put("id", 1).put("name", "Intern").put("typ", "Intern");
        ui.select(R.id.eigene);
        ui.openCard(5);
        t.pick("System wechseln");
        DialogActivityImpl input = input();
        assertEquals(1, TransitionsTest.fields(input, GridAdapterView.class).get(0).getSelectedItemId());
        chooseSystem(input, "TIM 2010");
        // Saving with the remark still empty is refused, and the dialog stays open.
        assertFalse(save(input));
        TransitionsTest.fields(input, EditText.class).get(0).setText("Bewertung im TIM");
        save(input);
        t.backToList();
        ObjectNode changed = ui.driver.server.order(5);
        assertEquals("IN_BEARBEITUNG_AGENT", changed.path("status").asText());
        assertEquals(2, changed.path("system").path("id").asLong());
        assertEquals("Bewertung im TIM", changed.path("bemerkungAgent").asText());
        awaitRow(5, q -> q.getExternesSystemId().getTyp() == SystemTypDTO.TIM2010);
    }

    /** The fragment of a type in the dialog, looked up through the nested fragment managers. */
    static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Depth-first search: each fragment either matches or has its child manager searched;
            // the first hit is returned, or null once all managers are exhausted.
            T found = type.isInstance(fragment) ? type.cast(fragment) : fragment(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the entry with the given text in a spinner. */
    static void choose(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // An entry matches by its string form, by name for an extra-service DTO, or by type
            // name for an answer option; the loop does not stop, so the last match is the one
            // selected.
            if (String.valueOf(spinner.getAdapter().getItem(i)).equals(text)
                    || spinner.getAdapter().getItem(i) instanceof AbstractZusatzdienstleistungDTO
                    && ((AbstractZusatzdienstleistungDTO) spinner.getAdapter().getItem(i)).getName().equals(text)
                    || spinner.getAdapter().getItem(i) instanceof AntwortMoeglichkeitDTO
                    && ((AntwortMoeglichkeitDTO) spinner.getAdapter().getItem(i)).getTyp().name().equals(text)) {
                spinner.setSelection(i);
            }
        }
    }

    /** Waits for the finish dialog's tabs; gives the remark and answers the seeded survey. */
    void answer(DialogActivityImpl input, String remark) {
        // The ExtraServiceFragment showing up marks the finish dialog's tabs as built.
        ui.driver.idleUntil(() -> fragment(input.getSupportFragmentManager(), ExtraServiceFragment.class) != null, 10000);
        fragment(input.getSupportFragmentManager(), RemarkFragment.class).remarkInput.setText(remark);
        List<UmfrageView> surveys = TransitionsTest.fields(input, UmfrageView.class);
        // The first survey question takes free text, the second a spinner choice.
        surveys.get(0).bemerkung.setText("Hund im Garten");
        choose(surveys.get(1).selectionSpinner, "POSITIV");
        ui.driver.idleFor(300);   // a spinner reports its selection on layout
    }

    @Test
    public void finishingWorkSendsRemarkSurveyAndExtraServices() {
        ui.select(R.id.eigene);
        ui.openCard(5);
        t.pick("Arbeit beenden");
        DialogActivityImpl input = input();
        ui.driver.idleUntil(() -> fragment(input.getSupportFragmentManager(), ExtraServiceFragment.class) != null, 10000);
        // required remark and survey answers still empty
        assertFalse(save(input));
        answer(input, "Anschluss fertig");
        List<ZusatzdienstleistungView> services = TransitionsTest.fields(input, ZusatzdienstleistungView.class);
        // The three extra services are filled by kind: the numeric field gets 12, the checkbox is
        // sent as wert 1 and the spinner choice also as 1.
        services.get(0).numericField.setText("12");
        services.get(1).checkbox.setChecked(true);
        choose(services.get(2).spinner, "Unterputz");
        ui.driver.idleFor(300);
        // Nothing has reached the finishing endpoint before the valid save.
        assertEquals(0, ui.driver.server.calls("/workflow/agents/abschluss"));
        assertTrue(save(input));
        t.backToList();
        ObjectNode finished = ui.driver.server.order(5);
        assertEquals("ZUR_QUALITAETS_UEBERPRUEFUNG", finished.path("status").asText());
        assertEquals("Anschluss fertig", finished.path("bemerkungAgent").asText());
        // Answers are sent per question id: 32 carries the text, 31 the chosen option.
        assertEquals("[{\"bemerkung\":\"Hund im Garten\",\"frageId\":32},{\"auswahl\":\"POSITIV\",\"frageId\":31}]",
                finished.path("fragenkatalog").toString());
        assertEquals("[{\"verknuepfungId\":141,\"wert\":12,\"zusatzdienstleistungId\":41},"
                + "{\"verknuepfungId\":142,\"wert\":1,\"zusatzdienstleistungId\":42},"
                + "{\"verknuepfungId\":1432,\"wert\":1,\"zusatzdienstleistungId\":43}]", finished.path("zusatzdienstleistungen").toString());
        // in quality check the order leaves the agent's own list
        ui.driver.idleUntil(() -> {
            // Passes once order 5 has left the list; requiring more than one entry keeps an empty
            // or not yet loaded list from passing.
            for (int i = 0; i < ui.listView().getCount(); i++) {
                if (ui.listView().getItemIdAtPosition(i) == 5) {
                    return false;
                }
            }
            return ui.listView().getCount() > 1;
        }, 10000);
    }

    @Test
    public void finishingAnOrderOfTheRatingSystemAsksForAValidRatingFirst() {
        // Seeding the TIM2010 system makes finishing start with a rating list.
        ui.driver.server.order(5).putObject("system").put("id", 2).put("name", "TIM 2010").put("typ", "TIM2010");
        ui.select(R.id.eigene);
        ui.openCard(5);
        t.pick("Arbeit beenden");
        DialogActivityImpl ratings = input();
        ListView list = TransitionsTest.fields(ratings, ListView.class).get(0);
        // Waits until both ratings have loaded into the list.
        ui.driver.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 10000);
        // the invalid rating is refused with a hint, the valid one chosen
        list.performItemClick(null, 1, list.getAdapter().getItemId(1));
        assertEquals(ui.driver.app.getString(R.string.auftrag_karte_uebergang_abschluss_bewertung_ungueltig), ShadowToast.getTextOfLatestToast());
        assertFalse(ratings.isFinishing());
        list.performItemClick(null, 0, list.getAdapter().getItemId(0));
        ui.returnResult(ratings, ui.card);
        DialogActivityImpl input = input();
        answer(input, "Bewertung abgeschlossen");
        assertTrue(save(input));
        t.backToList();
        assertEquals("ZUR_QUALITAETS_UEBERPRUEFUNG", ui.driver.server.order(5).path("status").asText());
        // The chosen rating's id, 701, is stored on the order.
        assertEquals(701, ui.driver.server.order(5).path("timBewertungId").asLong());
    }
}
