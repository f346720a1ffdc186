/*
 * Checks the document rules of the order dialogs through the UI, using a DocumentTransitionsTest
 * instance for setup, teardown and all job helpers. The warning helper finds a category's
 * DocumentCountFragment among the dialog's fragments and reads its Snackbar, so count bounds are
 * checked as the user sees them. Each test starts a job on order 5, changes documents or the form,
 * then compares the dialog's state with what the back end holds.
 */
package de.cyrinex.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import agent.bearbeitetauftrag.DocumentCountFragment;
import de.cyrinex.android.activity.DialogActivityImpl;
import de.cyrinex.tam.domain.UploadDocument;

/** Rules of the document jobs: category bounds, what an upload takes, the remark a problem demands. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
public class DocumentRulesTest {
    final DocumentTransitionsTest jobs = new DocumentTransitionsTest();

    @Before
    public void openMainScreen() throws Exception {
        // Must run before any helper call, since it creates the driver and sets jobs.ui; without
        // it every helper would hit a null ui.
        jobs.openMainScreen();
    }

    @After
    public void stopBackEnd() {
        jobs.stopBackEnd();
    }

    /** The warning the category's tab shows, or null. */
    static String warning(DialogActivityImpl dialog, long categoryId) {
        // Scans all of the dialog's fragments rather than only the pager's current page, so any
        // tab whose fragment exists can be asked; the tests address the tab for documents without
        // a category as category -1.
        for (Fragment page : dialog.getSupportFragmentManager().getFragments()) {
            if (page instanceof DocumentCountFragment && ((DocumentCountFragment) page).categoryId == categoryId) {
                Snackbar snackbar = ((DocumentCountFragment) page).snackbar;
                // No snackbar, or one no longer shown or queued, counts as no warning, so bounds
                // that are met give null rather than an empty text.
                if (snackbar == null || !snackbar.isShownOrQueued()) {
                    return null;
                }
                // A shown warning must also be red, so a snackbar in another colour fails here
                // instead of being returned.
                assertEquals(Color.RED, ((ColorDrawable) snackbar.getView().getBackground()).getColor());
                return ((TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
            }
        }
        // No fragment carries that category, which is a test failure rather than "no warning".
        throw new AssertionError("no tab for category " + categoryId);
    }

    @Test
    public void aCategoryWarnsInRedWhileItsDocumentsAreOutsideItsBounds() throws Exception {
        // Set on the back end's order before startOnOwnOrder, so the order the dialog loads
        // already carries this working system.
        jobs.workingSystem("Intern");
        DialogActivityImpl dialog = jobs.startOnOwnOrder("Bearbeiten");
        ViewPager pager = dialog.findViewById(R.id.viewPager);
        // Page 1 is the "Fotos" tab, category id 1; the short idle lets its fragment and snackbar
        // settle.
        pager.setCurrentItem(1);
        jobs.ui.driver.idleFor(300);
        // "Fotos": 1 to 2 documents
        assertEquals("1 bis 2 Dokumente nötig, vorhanden: 0", warning(dialog, 1));
        // One document brings the count from 0 into the range 1 to 2, so the warning clears.
        jobs.attachFile(dialog, "a.pdf");
        jobs.ui.driver.idleFor(300);
        assertNull(warning(dialog, 1));
        // Two more make three, one above the upper bound; the warning text reports the actual
        // count.
        jobs.attachFile(dialog, "b.pdf");
        jobs.attachFile(dialog, "c.pdf");
        jobs.ui.driver.idleFor(300);
        assertEquals("1 bis 2 Dokumente nötig, vorhanden: 3", warning(dialog, 1));
        // Waits until the back end holds all three, so the later count of two reflects the delete.
        jobs.documentsOnOrder(3);
        // deleting one from the grid takes it off the order too
        GridView grid = OrderCardTest.views(pager.getChildAt(1), GridView.class, new ArrayList<>()).get(0);
        jobs.deleteFirst(dialog, grid);
        jobs.documentsOnOrder(2);
        assertNull(warning(dialog, 1));
        // "Protokolle" has no bounds, documents without a category none either
        pager.setCurrentItem(2);
        jobs.ui.driver.idleFor(300);
        assertNull(warning(dialog, 2));
        // Page 0 is the tab for documents without a category, which warning() addresses as -1.
        pager.setCurrentItem(0);
        jobs.ui.driver.idleFor(300);
        assertNull(warning(dialog, -1));
    }

    @Test
    public void anEmptyFileIsNotShownAFileOfAnyTypeIsUploaded() throws Exception {
        // The attachments grid of this dialog sits on page 1.
        DialogActivityImpl dialog = jobs.startOnOwnOrder("Problem melden");
        ((ViewPager) dialog.findViewById(R.id.viewPager)).setCurrentItem(1);
        GridView grid = PhotoJobsTest.findGrid(dialog);
        // Written to the cache directory, the same place attachFile uses, but with zero bytes.
        File empty = new File(jobs.ui.driver.app.getCacheDir(), "leer.txt");
        Files.write(empty.toPath(), new byte[0]);
        // pickFile is called directly instead of attachFile, which would write the PDF header and
        // make the file non-empty.
        jobs.pickFile(dialog, empty);
        // A full second of idling gives an upload time to happen, so a grid count of 0 shows the
        // empty file was dropped, not just slow.
        jobs.ui.driver.idleFor(1000);
        assertEquals(0, grid.getCount());
        // An unknown extension; the content still starts with the header attachFile writes.
        jobs.attachFile(dialog, "messwerte.xyz");
        jobs.ui.driver.idleUntil(() -> grid.getCount() == 1 && ((UploadDocument) grid.getItemAtPosition(0)).isUploaded(), 10000);
        // The back end's document for "xyz" holds exactly the bytes attachFile wrote.
        assertEquals("%PDF-1.4 messwerte.xyz", new String(jobs.ui.driver.server.document("xyz").path("inhalt").binaryValue(), StandardCharsets.UTF_8));
    }

    @Test
    public void aProblemDemandsARemarkOnlyWhenItSaysSo() {
        DialogActivityImpl dialog = jobs.startOnOwnOrder("Problem melden");
        android.widget.Spinner problems = jobs.problems(dialog);
        ViewPager pager = dialog.findViewById(R.id.viewPager);
        // The first EditText in the whole window is taken as the remark field, whichever page it
        // is on.
        EditText remark = OrderCardTest.views(dialog.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0);
        problems.setSelection(1);   // "Sonstiges" demands a remark
        // Moving to the attachments page first lets the check below prove a failed save goes back
        // to page 0.
        pager.setCurrentItem(1);
        shadowOf(dialog).clickMenuItem(R.id.save);
        jobs.ui.driver.idleFor(300);
        // The save is refused: the dialog stays open, the pager shows the form page again and the
        // remark field carries the required-value error.
        assertFalse(dialog.isFinishing());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(dialog.getString(R.string.validation_value_required), String.valueOf(remark.getError()));
        problems.setSelection(0);   // "Kunde nicht angetroffen" does not
        shadowOf(dialog).clickMenuItem(R.id.save);
        // With a problem that needs no remark, the same empty remark passes and the dialog closes.
        jobs.ui.driver.idleUntil(dialog::isFinishing, 10000);
    }
}
