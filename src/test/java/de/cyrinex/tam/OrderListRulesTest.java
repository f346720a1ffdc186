/*
 * Checks the plain rules under the order lists and the cockpit, with no back end and no main
 * screen. These rules cover which statuses make up the agent's list groups, how row icons and the
 * legend are built, what the text filter matches, how the comparators order orders, and how
 * cockpit counts add up per project. The static helpers build domain objects from DTOs, filling
 * only the fields a test needs. order wraps a QuaraliaDTO in a Quaralia and then sets the project;
 * count fills a CockpitRow. Every test builds its own data, so nothing is shared between tests.
 */
package de.cyrinex.tam;

import static app.order.list.OrderStatus.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import app.auftrag.list.AuftragFilter;
import app.order.list.OrderStatus;
import app.order.list.OrderStatusGroups;
import app.roles.OrderRole;
import app.ui.adapter.VisualisierungBuilder;
import app.ui.cockpit.CockpitDataAggregator;
import app.ui.cockpit.CockpitTotals;
import app.util.collections2.ReversedComparator;
import de.cyrinex.tam.activity.auftrag.AuftragListLegend_;
import de.cyrinex.tam.domain.CockpitRowItem;
import de.cyrinex.tam.domain.Project;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.CockpitGroup;
import de.cyrinex.tam.server.model.mobile.auftraege.CockpitRow;
import de.cyrinex.tam.server.model.mobile.auftraege.DienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.InfoCockpitResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.ProjektDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.QuaraliaDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.ServiceLevelAgreementDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.StandortDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.TeilauftragsVisualisierung;

/** The rules the order lists and the cockpit rest on: status groups, colours, text filter, sort orders, cockpit totals. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OrderListRulesTest {

    /**
     * agentStart is a date without a time; it becomes the agent SLA start at 08:00 UTC, and null
     * leaves the order without an agent SLA. The project is attached to the Quaralia's service
     * after wrapping, because the DTO gets none.
     */
    static Quaralia order(long id, String service, String project, String agentStart, String town) {
        QuaraliaDTO dto = new QuaraliaDTO();
        dto.setId(id);
        dto.setDienstleistung(new DienstleistungDTO());
        dto.getDienstleistung().setName(service);
        if (agentStart != null) {
            dto.setSlaAgent(new ServiceLevelAgreementDTO(Date.from(Instant.parse(agentStart + "T08:00:00Z")), null, null));
        }
        dto.setStandort(new StandortDTO());
        dto.getStandort().setOrt(town);
        Quaralia order = new Quaralia(dto);
        ProjektDTO projekt = new ProjektDTO();
        projekt.setName(project);
        order.getDienstleistung().setProject(new Project(projekt));
        return order;
    }

    /**
     * Sorts a copy and returns only the ids, so an expected order reads as a list of ids;
     * List.sort is stable, so ties keep the order of the arguments.
     */
    static List<Long> sorted(Comparator<Quaralia> order, Quaralia... orders) {
        List<Quaralia> list = new ArrayList<>(asList(orders));
        list.sort(order);
        List<Long> ids = new ArrayList<>();
        list.forEach(q -> ids.add(q.getId()));
        return ids;
    }

    static TeilauftragsVisualisierung visualisation(String kuerzel, String beschreibung) {
        TeilauftragsVisualisierung visualisation = new TeilauftragsVisualisierung();
        visualisation.setKuerzel(kuerzel);
        visualisation.setBeschreibung(beschreibung);
        // Every visualisation gets the same colour, so the legend checks only depend on code and
        // description.
        visualisation.setFarbcode("#2196F3");
        return visualisation;
    }

    /**
     * The counts are nullable Longs so a test can leave one out, as the critical count of
     * Nord/Angenommen does.
     */
    static CockpitRow count(long projektId, String status, Long inSla, Long critical, Long over) {
        CockpitRow row = new CockpitRow();
        row.projektId = projektId;
        row.statusPlaintext = status;
        row.auftraegeImSLA = inSla;
        row.auftraegeSlaKritisch = critical;
        row.auftraegeUeberSLA = over;
        return row;
    }

    @Test
    public void statusGroupsOfTheAgentsLists() {
        // The order inside each group is part of what is checked, not just which statuses it
        // holds.
        assertEquals(asList(VEROEFFENTLICHT, SCHWER_VERMITTELBAR, SCHWER_VERMITTELBAR_TROTZ_SUPER_BINDING, AUKTION),
                asList(OrderStatusGroups.agentVeroeffentlicht));
        assertEquals(asList(ANGENOMMEN, VON_QM_ABGEWIESEN, KEIN_PROBLEM_VORHANDEN, PROBLEM_GELOEST, IN_BEARBEITUNG_AGENT,
                IM_AGENTENSYSTEM, TERMINVEREINBARUNG, VOM_AGENTENSYSTEM_ZURUECKGEMELDET), asList(OrderStatusGroups.agentEigeneAuftraege));
        // time-limited: offers and appointments; combining keeps a status once, at its first place
        assertEquals(asList(ANGEBOTEN, ANGEBOTEN_TEAM, TERMINVEREINBARUNG), asList(OrderStatusGroups.agentBefristet));
        assertEquals(asList(RESERVIERT, ANGEBOTEN, ANGEBOTEN_TEAM),
                asList(OrderStatusGroups.combine(OrderStatusGroups.agentReserviert, OrderStatusGroups.agentAngeboten)));
        // sticking to a user: the array check takes any user's statuses, the single one only the agent's
        assertTrue(OrderStatus.klebtAmBenutzer(new OrderStatus[] {ANGENOMMEN_BACKOFFICE}));
        assertFalse(OrderStatus.klebtAmBenutzer(ANGENOMMEN_BACKOFFICE));
        assertTrue(OrderStatus.klebtAmBenutzer(RESERVIERT));
        // the agent's statuses by priority, ties in declaration order
        assertEquals(asList(ANGENOMMEN, TERMINVEREINBARUNG, ANGEBOTEN, RESERVIERT, PROBLEM_GELOEST, VON_QM_ABGEWIESEN,
                IN_BEARBEITUNG_AGENT, IM_AGENTENSYSTEM, VOM_AGENTENSYSTEM_ZURUECKGEMELDET, KEIN_PROBLEM_VORHANDEN),
                OrderStatus.listForRolle(OrderRole.Agents));
    }

    @Test
    public void rowIconAndLegendShowTheOrdersVisualisation() {
        // The config upper-cases and bolds the text, so "r" is drawn as "R", with the parsed
        // colour fully opaque as the paint colour.
        VisualisierungBuilder.RoundTextDrawable icon = (VisualisierungBuilder.RoundTextDrawable) VisualisierungBuilder.builder()
                .beginConfig().bold().toUpperCase().endConfig().buildRound("r", Color.parseColor("#9C27B0"));
        assertEquals("R", icon.text);
        assertEquals(0xFF9C27B0, icon.getPaint().getColor());
        // An intrinsic width of -1 means the drawable has no size of its own and fills its bounds.
        assertEquals(-1, icon.getIntrinsicWidth());
        // one legend row per short code, by code (ignoring case), codeless last
        HashSet<TeilauftragsVisualisierung> shown = new HashSet<>(asList(visualisation("T", "Termin"), visualisation(null, "Ohne"),
                visualisation("r", "Reserviert"), visualisation("A", "Angeboten"), visualisation("T", "Termin, anders")));
        AuftragListLegend_ legend = new AuftragListLegend_(RuntimeEnvironment.getApplication());
        // setup is called by hand because the legend is created in code and not inflated.
        legend.setup();
        legend.updateLegend(shown);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < legend.getChildCount(); i++) {
            // The second child of each legend row holds the description.
            rows.add(((TextView) ((ViewGroup) legend.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        // Five entries give four rows: both T entries collapse into one row showing Termin, r
        // falls between A and T because case is ignored, and the entry without a code comes last.
        assertEquals(asList("Angeboten", "Reserviert", "Termin", "Ohne"), rows);
        legend.updateLegend(Collections.emptySet());
        // An empty set hides the whole legend.
        assertEquals(View.GONE, legend.getVisibility());
    }

    @Test
    public void textFilterSearchesOrderServiceProjectAndSiteIgnoringCase() {
        Quaralia order = order(2, "Zählertausch", "Smart Meter", null, "Hannover");
        // The reference is set on the DTO behind the order, and the filter searches it too, as the
        // ref-1 hit shows.
        order.toDTO().setReferenz("REF-102");
        // null, empty and "zz" all match; since "zz" matches while "zzz" does not, short inputs
        // let every order through.
        for (String hit : new String[] {null, "", "zz", "zähler", "SMART", "hannover", "ref-1"}) {
            assertTrue(hit, new AuftragFilter(hit).evaluate(order));
        }
        for (String miss : new String[] {"glasfaser", "München", "zzz"}) {
            assertFalse(miss, new AuftragFilter(miss).evaluate(order));
        }
    }

    @Test
    public void sortOrdersPutUnseenFirstThenStartServiceOrDistance() {
        Quaralia early = order(1, "Zählertausch", "P", "2020-01-01", "A");
        Quaralia late = order(2, "Hausanschluss", "P", "2020-01-05", "B");
        Quaralia undated = order(3, "Router", "P", null, "C");
        // early is the farther of the two (500 against 100), so the distance order reverses the
        // start order; undated has neither an SLA start nor a distance.
        early.setDistanceToCurrentLocation(500f);
        late.setDistanceToCurrentLocation(100f);
        // Orders without an agent start sort after dated ones, and reversing the comparator puts
        // them first.
        assertEquals(asList(1L, 2L, 3L), sorted(Quaralia.SORT_TERMIN_BEGINN, early, late, undated));
        assertEquals(asList(3L, 2L, 1L), sorted(ReversedComparator.wrap(Quaralia.SORT_TERMIN_BEGINN), early, late, undated));
        // By service name the order is Hausanschluss, Router, Zählertausch, which is ids 2, 3, 1.
        assertEquals(asList(2L, 3L, 1L), sorted(Quaralia.SORT_DIENSTLEISTUNG, early, late, undated));
        assertEquals(asList(1L, 3L, 2L), sorted(ReversedComparator.wrap(Quaralia.SORT_DIENSTLEISTUNG), early, late, undated));
        // 100 comes before 500, and the order without a distance comes last.
        assertEquals(asList(2L, 1L, 3L), sorted(Quaralia.SORT_DISTANCE, early, late, undated));
        // An unseen order comes first under every comparator, ahead of where its own values would
        // put it.
        undated.setUnseen(true);
        for (Comparator<Quaralia> order : asList(Quaralia.SORT_TERMIN_BEGINN, Quaralia.SORT_DIENSTLEISTUNG, Quaralia.SORT_DISTANCE)) {
            assertEquals(Long.valueOf(3), sorted(order, early, late, undated).get(0));
        }
    }

    @Test
    public void cockpitTotalsAddUpTheKnownProjectsPerStatus() {
        InfoCockpitResponseDTO response = new InfoCockpitResponseDTO();
        ProjektDTO nord = new ProjektDTO();
        nord.setId(10L);
        nord.setName("Nord");
        ProjektDTO sued = new ProjektDTO();
        sued.setId(20L);
        sued.setName("Süd");
        // The projects arrive Süd before Nord; sorting by project and status fixes the order of
        // the rows.
        response.projekte = asList(sued, nord);
        CockpitGroup agents = new CockpitGroup();
        // Project 99 is not in projekte, so its row counts neither in the rows nor in the totals.
        // Nord/Angenommen adds up to 3 + 0 + 2 = 5, with the null critical count taken as 0.
        agents.zahlen = asList(count(20, "Reserviert", 0L, 1L, 0L), count(10, "Angenommen", 3L, null, 2L),
                count(10, "Angeboten", 0L, 0L, 1L), count(99, "Unbekanntes Projekt", 5L, 5L, 5L));
        response.gruppierungen = asList(agents);
        CockpitTotals totals = new CockpitDataAggregator().groupByProject(response);
        Collections.sort(totals.getItems(), CockpitRowItem.SORT_BY_PROJECT_AND_STATUS);
        List<String> rows = new ArrayList<>();
        totals.getItems().forEach(row -> rows.add(row.getProject() + "/" + row.getStatus() + "=" + row.getSum()));
        assertEquals(asList("Nord/Angeboten=1", "Nord/Angenommen=5", "Süd/Reserviert=1"), rows);
        // Totals: in SLA 0 + 3 + 0 = 3, critical 1 + 0 + 0 = 1, over 0 + 2 + 1 = 3, grand 3 + 1 +
        // 3 = 7, all without project 99's fives.
        assertEquals(asList(3, 1, 3, 7), asList(totals.inSlaTotal, totals.criticalTotal, totals.beyondTotal, totals.grandTotal));
    }
}
