/*
 * Drives the document-carrying jobs on order 5 from the order card and checks both the dialog's
 * screens and what the back end recorded. It wraps a TransitionsTest: its @Before and @After
 * forward to it, and ui is copied from it once the main screen is open, so every helper needs
 * openMainScreen first. Helpers start a transition and return its dialog, attach a file by
 * answering the file chooser, delete through a grid's action mode, and wait for a document count
 * on the server. Each test chains them from opening the card through closing the dialog and
 * returning to the list.
 */
package de.cyrinex.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ActionMode;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.order.list.OrderStatus;
import de.cyrinex.android.activity.DialogActivityImpl;
import de.cyrinex.tam.domain.UploadDocument;
import de.cyrinex.tam.server.model.mobile.auftraege.ProblemDTO;
import de.cyrinex.tim.ipc.bewertung.TimBewertung;
import de.cyrinex.tim.ipc.bewertung.TimBewertungHelper;

/**
 * Transitions II: jobs that carry documents, from the order card's menu against the stand-in back end
 * (seed order 5 is being worked on by the agent; its working system is set per test).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
public class DocumentTransitionsTest {
    /**
     * Holds the driver and main screen; its lifecycle methods are called from here because JUnit
     * only runs this class's own annotated methods.
     */
    final TransitionsTest flow = new TransitionsTest();
    /**
     * Null until openMainScreen has run.
     */
    OrderCardTest ui;

    @Before
    public void openMainScreen() throws Exception {
        flow.openMainScreen();
        ui = flow.ui;
    }

    @After
    public void stopBackEnd() {
        flow.stopBackEnd();
    }

    /** Gives order 5 its working system, as the stand-in's order carries it. */
    void workingSystem(String typ) {
        // putObject replaces the order's system node with a new one holding id 1 and the given
        // name and type, so call this before the dialog loads order 5.
        ui.driver.server.order(5).putObject("system").put("id", 1).put("name", typ).put("typ", typ);
    }

    /** Opens the own order's card and picks the transition; answers the dialog it starts. */
    DialogActivityImpl startOnOwnOrder(String transition) {
        // The card is opened from the own-orders list, which lists order 5.
        ui.select(R.id.eigene);
        ui.openCard(5);
        flow.pick(transition);
        // The cast fails if the transition started any activity other than a DialogActivityImpl.
        DialogActivityImpl dialog = (DialogActivityImpl) ui.followCopy();
        ui.driver.idleFor(300);
        return dialog;
    }

    /** Attaches a new file through the dialog's add-file button. */
    File attachFile(Activity dialog, String name) throws Exception {
        // Files go to the app's cache directory; a name already used is overwritten.
        File file = new File(ui.driver.app.getCacheDir(), name);
        // The content is the PDF header plus the file name, so each attachment can be told apart
        // by its bytes on the back end, as the tests check.
        Files.write(file.toPath(), ("%PDF-1.4 " + name).getBytes(StandardCharsets.UTF_8));
        return pickFile(dialog, file);
    }

    /** Clicks the dialog's add-file button and answers it with the file, as the system's file chooser would. */
    File pickFile(Activity dialog, File file) {
        // The add-file button is found by its label text.
        PhotoJobsTest.withText(dialog, R.string.attachment_file).performClick();
        Intent chooser = shadowOf(ui.driver.app).getNextStartedActivity();
        // The click must have started a chooser as the next activity; any other intent fails here.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Answering the chooser with RESULT_OK and a file URI hands the dialog the chosen file.
        shadowOf(dialog).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        return file;
    }

    /** The stand-in's documents of order 5, once it holds the given number. */
    List<ObjectNode> documentsOnOrder(int count) {
        // Polls up to 10 seconds for the exact count; a count that overshoots never matches and
        // times out.
        ui.driver.idleUntil(() -> ui.driver.server.documents(5).size() == count, 10000);
        // Read again after the wait so the returned list is the current one.
        return ui.driver.server.documents(5);
    }

    @Test
    public void workingOnAnOrderInTheInternalSystemFilesDocumentsPerCategory() throws Exception {
        workingSystem("Intern");
        // the order already holds a document in "Fotos" (1 to 2 documents): the seed's 504, moved over from order 4
        ui.driver.server.documents(4).get(0).put("quaraliaId", 5);
        DialogActivityImpl dialog = startOnOwnOrder("Bearbeiten");
        ViewPager pager = dialog.findViewById(R.id.viewPager);
        assertEquals("Ohne Kategorie, Fotos, Protokolle", pager.getAdapter().getPageTitle(0) + ", "
                + pager.getAdapter().getPageTitle(1) + ", " + pager.getAdapter().getPageTitle(2));
        pager.setCurrentItem(1);
        ui.driver.idleFor(300);
        GridView grid = OrderCardTest.views(pager.getChildAt(1), GridView.class, new ArrayList<>()).get(0);
        // One document in Fotos is within 1 to 2, so the tab shows no warning below.
        assertEquals(1, grid.getCount());
        UploadDocument stored = (UploadDocument) grid.getItemAtPosition(0);
        assertEquals("Montageanleitung", stored.getTitle());
        assertTrue(stored.isUploaded());
        assertNull(DocumentRulesTest.warning(dialog, 1));
        // removing it takes it off the order, and the category counts none
        deleteFirst(dialog, grid);
        // Deleting the only document leaves the back end with none and the category below its
        // lower bound.
        documentsOnOrder(0);
        assertEquals("1 bis 2 Dokumente nötig, vorhanden: 0", DocumentRulesTest.warning(dialog, 1));
        attachFile(dialog, "zaehler.pdf");
        ObjectNode filed = documentsOnOrder(1).get(0);
        // A file added on the Fotos tab is filed under category 1.
        assertEquals(1, filed.path("kategorieId").asLong());
        assertEquals("%PDF-1.4 zaehler.pdf", new String(filed.path("inhalt").binaryValue(), StandardCharsets.UTF_8));

        // the dialog has no OK: closing it ends the job
        shadowOf(dialog).clickMenuItem(android.R.id.home);
        ui.driver.idleUntil(dialog::isFinishing, 10000);
        // Closing through home gives RESULT_CANCELED, as there is no OK to give another result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).getResultCode());
        // The result is handed to the card by hand so the card reacts to the closed dialog.
        shadowOf(ui.card).receiveResult(dialog.getIntent(), Activity.RESULT_CANCELED, null);
        flow.backToList();
        // The working endpoint was called exactly once, so closing the dialog did not call it
        // again.
        assertEquals(1, ui.driver.server.calls("/workflow/agents/bearbeiten"));
        assertEquals(OrderStatus.IN_BEARBEITUNG_AGENT, flow.row(5).getStatus());
    }

    /** Deletes the grid's first document through its action mode, and confirms. */
    void deleteFirst(DialogActivityImpl dialog, GridView grid) {
        // Checking an item in the grid's multi-choice mode starts its action mode.
        grid.setItemChecked(0, true);
        // The action mode is read from AbsListView's private field, which has no public getter.
        ActionMode mode = ReflectionHelpers.getField(grid, "mChoiceActionMode");
        mode.getMenu().performIdentifierAction(R.id.documentDelete, 0);
        ui.driver.idleFor(300);
        // The delete asks for confirmation in a DialogFragment tagged "confirm_delete"; after the
        // positive click the helper returns without waiting, so callers wait on the back end with
        // documentsOnOrder.
        DialogFragment confirm = (DialogFragment) dialog.getSupportFragmentManager().findFragmentByTag("confirm_delete");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The problem form's spinner, once the problems are loaded. */
    Spinner problems(Activity dialog) {
        Spinner spinner = OrderCardTest.views(dialog.getWindow().getDecorView(), Spinner.class, new ArrayList<>()).get(0);
        // The problems arrive after the dialog opens, so the spinner is returned only once its
        // adapter holds any.
        ui.driver.idleUntil(() -> spinner.getAdapter().getCount() > 0, 10000);
        return spinner;
    }

    @Test
    public void reportingAProblemSendsItWithTheUploadedAttachments() throws Exception {
        DialogActivityImpl dialog = startOnOwnOrder("Problem melden");
        Spinner problems = problems(dialog);
        assertEquals(2, problems.getCount());
        // Position 1 of the two problems is "Sonstiges".
        assertEquals("Sonstiges", ((ProblemDTO) problems.getItemAtPosition(1)).getText());
        problems.setSelection(1);
        // The first EditText of the window is taken as the remark field.
        OrderCardTest.views(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).setText("Zähler verplombt");
        ((ViewPager) dialog.findViewById(R.id.viewPager)).setCurrentItem(1);
        attachFile(dialog, "plombe.pdf");
        GridView grid = PhotoJobsTest.findGrid(dialog);
        // The save waits until the attachment has uploaded, so the report carries it.
        ui.driver.idleUntil(() -> grid.getCount() == 1 && ((UploadDocument) grid.getItemAtPosition(0)).isUploaded(), 10000);
        shadowOf(dialog).clickMenuItem(R.id.save);
        ui.driver.idleUntil(dialog::isFinishing, 10000);
        // returnResult passes the dialog's result back to the card.
        ui.returnResult(dialog, ui.card);
        flow.backToList();
        ObjectNode reported = ui.driver.server.order(5);
        assertEquals("PROBLEM_MIT_AUFTRAG", reported.path("status").asText());
        // problemId 2 belongs to the problem picked at position 1.
        assertEquals(2, reported.path("problemId").asLong());
        assertEquals("Zähler verplombt", reported.path("bemerkungAgent").asText());
        assertEquals("%PDF-1.4 plombe.pdf", new String(documentsOnOrder(1).get(0).path("inhalt").binaryValue(), StandardCharsets.UTF_8));
        // a reported problem goes to the back office: the order leaves the agent's own list
        ui.driver.idleUntil(() -> !listed(5), 10000);
    }

    /** Whether the shown list holds the order. */
    boolean listed(long id) {
        // Walks every adapter item by position, so unlike MainScreenTest.row it also finds orders
        // whose rows are not drawn.
        ListView list = ui.listView();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemIdAtPosition(i) == id) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void workingOnAnOrderInTheRatingAppHandsTheChosenRatingOver() {
        workingSystem("TIM2010");
        // TimRatingAppStandIn.install makes an activity available so the handed-over ACTION_EDIT
        // intent can resolve.
        TimRatingAppStandIn.install(ui.driver.app);
        DialogActivityImpl dialog = startOnOwnOrder("Bearbeiten");
        // The first ListView of the window is taken as the rating choice, which holds one rating.
        ListView ratings = OrderCardTest.views(dialog.getWindow().getDecorView(), ListView.class, new ArrayList<>()).get(0);
        assertEquals(1, ratings.getCount());
        // Clicking the only rating and confirming hands it over.
        ratings.performItemClick(ratings.getChildAt(0), 0, ratings.getItemIdAtPosition(0));
        flow.confirm();
        Intent handedOver = ui.awaitStarted();
        assertEquals(Intent.ACTION_EDIT, handedOver.getAction());
        // The intent is resolved against the package manager and a copy started with that
        // component, so the receiving activity can be inspected.
        Activity ratingApp = ui.driver.start(OrderCardTest.copy(handedOver).setComponent(handedOver.resolveActivity(ui.driver.app.getPackageManager())));
        assertTrue(ratingApp instanceof TimRatingAppStandIn);
        // The handed-over rating carries id 801 and the FIN checked below.
        TimBewertung rating = (TimBewertung) ratingApp.getIntent().getSerializableExtra(TimBewertungHelper.EXTERNAL_BEWERTUNG_EXTRA_NAME);
        assertEquals(801L, (long) rating.getId());
        assertEquals("WVWZZZ1JZXW000001", rating.getFin());
        // The back end's order records the chosen rating's id.
        assertEquals(801, ui.driver.server.order(5).path("timBewertungId").asLong());

        // back from the rating app, the agent closes the choice
        shadowOf(dialog).clickMenuItem(android.R.id.home);
        ui.driver.idleUntil(dialog::isFinishing, 10000);
        shadowOf(ui.card).receiveResult(dialog.getIntent(), Activity.RESULT_CANCELED, null);
        flow.backToList();
        // The ratings were listed exactly once, while the status stays in progress by the agent.
        assertEquals(1, ui.driver.server.calls("/workflow/agents/listTimBewertungen"));
        assertEquals(OrderStatus.IN_BEARBEITUNG_AGENT, flow.row(5).getStatus());
    }
}
