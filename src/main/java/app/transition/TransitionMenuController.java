/*
 * Builds transition menus from a quaralia's possible transitions and dispatches their clicks.
 * createMenu adds one item for each transition that is valid and has a registered handler, using
 * TransitionRegistry.idOf as the item id. onMenuItemClicked resolves that id back through the
 * registry, obtains a handler instance and calls its performTransition with the listener. The
 * separate sign-setting item instead opens the ZeichenAgentDialogFragment dialog with a fixed
 * request code.
 */
package app.transition;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.google.inject.Inject;

import de.cyrinex.android.activity.DialogActivityImpl;
import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.domain.Transition;
import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;

import java.util.Collection;

import roboguice.inject.ContextSingleton;
import roboguice.util.Ln;

import app.list.adapter.AppLocator;
import app.auftrag.list.ZeichenAgentDialogFragment;
import org.apache.commons.collections4.CollectionUtils;

@ContextSingleton
public class TransitionMenuController {

  /**
   * Taken once, when the class loads, from the same AppLocator counter that TransitionDialog uses,
   * so it does not clash with the codes of its dialogs.
   */
  public final static int ZEICHEN_AGENT_CHANGE_REQUEST = AppLocator.getInstance().nextRequestCode();
  public final static int GROUP_ZEICHEN = 2;

  @Inject
  public Context context;

  public <T extends BasicResponseDTO> boolean onMenuItemClicked(MenuItem item, Quaralia quaralia, final TransitionResultListener<T> callback) {
    // The registry is checked first, so an id that is both a transition id and the sign-setting id
    // runs the transition.
    if (TransitionRegistry.hasHandler(item.getItemId())) {
      performTransition(quaralia, item.getItemId(), callback);
      return true;
    }
    if (item.getItemId() == R.id.auftragEditZeichen) {
      showZeichenAgentEditDialog(quaralia);
      return true;
    }
    // false tells the caller the item was not handled here.
    return false;
  }

  public void showZeichenAgentEditDialog(Quaralia quaralia) {
    // The same phone-mode sizing as TransitionDialog.createDialog.
    boolean phoneMode = context.getResources().getBoolean(R.bool.phoneMode);
    DialogActivityImpl.forContext(context).setTitleRes(R.string.auftrag_karte_zeichen_setzen).setWidth(phoneMode ? -1 : R.dimen.mediumDialogWidth)
        .setHeight(-2).setFragmentClass(ZeichenAgentDialogFragment.class).setFragmentArgs(ZeichenAgentDialogFragment.builder().quaralia(quaralia).args()).startForResult(ZEICHEN_AGENT_CHANGE_REQUEST);
  }

  private <T extends BasicResponseDTO> void performTransition(Quaralia quaralia, int id, TransitionResultListener<T> resultListener) {
    // A new handler for each click; if none can be created the click is still reported as handled
    // and nothing happens.
    TransitionDialog transitionHandler = TransitionRegistry.getHandler(context, id);
    if (transitionHandler != null) {
      transitionHandler.performTransition(quaralia, resultListener);
    }
  }

  public void createMenu(Menu menu, Collection<Transition> moeglicheUebergaenge) {
    Collection<Transition> usable = filterUsable(moeglicheUebergaenge);
    for (Transition uebergang : usable) {
      if (uebergang.isValid()) {
        addMenuItem(menu, uebergang);
      }
    }
  }

  public void createMenu(MenuItem menuItem, Quaralia quaralia) {
    addSubmenu(menuItem, quaralia.getMoeglicheUebergaenge());
  }

  public void createZeichenSetzenMenu(Menu menu) {
    menu.add(GROUP_ZEICHEN, R.id.auftragEditZeichen, 0, R.string.auftrag_karte_zeichen_setzen);
  }

  private void addSubmenu(MenuItem menuItem, Collection<Transition> moeglicheUebergaenge) {
    Menu menu = menuItem.getSubMenu();
    createMenu(menu, moeglicheUebergaenge);
  }

  private void addMenuItem(Menu menu, Transition uebergang) {
    if (uebergang.getUebergang() != null) {
      int id = TransitionRegistry.idOf(uebergang);
      // Every item gets order 0, so items keep the order they were added in.
      int order = 0;
      menu.add(Menu.NONE, id, order, uebergang.getUebergangPlaintext());
    }
  }

  private Collection<Transition> filterUsable(Collection<Transition> moeglicheUebergaenge) {
    // select returns a new collection; valid transitions that have no handler are logged if they
    // name an event.
    return CollectionUtils.select(moeglicheUebergaenge, input -> {
      if (input.isValid()) {
        if (TransitionRegistry.isSupported(input)) {
          return true;
        }
        if (input.getUebergang() != null) {
          Ln.e("Achtung! Übergang %s hat keine Worker-Zuordnung", input.getUebergang().name());
        }
      }
      return false;
    });
  }

}
