package de.cyrinex.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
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

import java.util.ArrayList;

import app.auftrag.list.AuftragItemHolder;
import app.order.list.OrderStatus;
import app.rpc.handler.DialogErrorHandler;
import de.cyrinex.android.activity.DialogActivityImpl;
import de.cyrinex.tam.domain.Quaralia;

/** Issue 8, transitions I: status changes picked from the order card's menu, applied by the stand-in back end. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "h1500dp")
public class TransitionsTest {
    final OrderCardTest ui = new OrderCardTest();

    @Before
    public void openMainScreen() throws Exception {
        ui.openMainScreen();
    }

    @After
    public void stopBackEnd() {
        ui.stopBackEnd();
        DialogErrorHandler.dialogShowing = false;   // static: one error dialog at a time across tests
    }

    /** Picks the transition with the given title from the card's menu. */
    void pick(String title) {
        MenuItem found = null;
        for (int i = 0; i < ui.card.uebergangMenuItem.getSubMenu().size(); i++) {
            MenuItem item = ui.card.uebergangMenuItem.getSubMenu().getItem(i);
            found = item.getTitle().toString().equals(title) ? item : found;
        }
        shadowOf(ui.card).clickMenuItem(found.getItemId());
        ui.driver.idleFor(300);
    }

    /** After the transition the card closes; its result reloads the main screen's lists. */
    void backToList() {
        ui.driver.idleUntil(ui.card::isFinishing, 10000);
        ui.returnResult(ui.card, ui.main);
        ui.driver.idleFor(1000);
    }

    /** The order as the shown list's drawn row holds it, once the row is there. */
    Quaralia row(long id) {
        Quaralia[] found = new Quaralia[1];
        ui.driver.idleUntil(() -> {
            ListView list = ui.listView();
            for (int i = 0; i < list.getChildCount(); i++) {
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
        assertEquals("[Annehmen]", ui.transitions().toString());
        pick("Annehmen");
        assertEquals("ANGENOMMEN", ui.driver.server.order(6).path("status").asText());
        assertEquals(1, ui.driver.server.order(6).path("benutzerId").asLong());
        backToList();
        ui.select(R.id.eigene);
        assertEquals(OrderStatus.ANGENOMMEN, row(6).getStatus());
        assertEquals("Angenommen", row(6).getStatusPlaintext());
    }

    /** Confirms the shown confirmation dialog. */
    void confirm() {
        ui.driver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ui.driver.idleFor(300);
    }

    @Test
    public void wavingAnOfferedOrderOffHandsItBackUnasked() {
        ObjectNode offered = ui.driver.server.order(1);
        ui.openCard(1);
        pick("Abwinken");
        confirm();
        backToList();
        assertEquals("VEROEFFENTLICHT", offered.path("status").asText());
        assertFalse(offered.has("benutzerId") || offered.has("ablehnungsgrund"));
        ui.select(R.id.veroeffentlicht);
        assertEquals(OrderStatus.VEROEFFENTLICHT, row(1).getStatus());
    }

    @Test
    public void rejectingAnOfferedOrderSendsTheGivenReason() {
        ui.openCard(1);
        pick("Ablehnen");
        confirm();
        DialogActivityImpl input = (DialogActivityImpl) ui.followCopy();
        ui.driver.idleFor(300);
        OrderCardTest.views(input.getWindow().getDecorView(), EditText.class, new ArrayList<>()).get(0).setText("Kein Material");
        shadowOf(input).clickMenuItem(R.id.save);
        ui.driver.idleUntil(input::isFinishing, 10000);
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
        ui.driver.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 10000);
        // 515 is no ErrorCode of the app: the refusal reads as an unreachable server
        assertEquals(ui.driver.app.getString(R.string.validation_server_unavailable_title),
                OrderCardTest.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, new ArrayList<>()).get(0).getText().toString());
        assertEquals(1, ui.driver.server.calls("/workflow/agents/annehmen"));
        assertEquals("ANGEBOTEN", ui.driver.server.order(1).path("status").asText());
        assertFalse(ui.card.isFinishing());
    }
}
