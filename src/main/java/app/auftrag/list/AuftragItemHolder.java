/*
 * Row holder for one order in the list: the constructor injects its dependencies through
 * RoboGuice, looks up the row's views and anchors a popup menu on the overflow button. Clicking
 * that button shows the menu. A chosen item is handed to TransitionMenuController together with
 * whatever order the auftrag field currently holds, so that field must be set before the menu is
 * used.
 */
package app.auftrag.list;

import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;

import de.cyrinex.tam.R;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;


import app.refresh.MainActivity;
import app.transition.TransitionMenuController;
import androidx.appcompat.widget.PopupMenu;
import roboguice.RoboGuice;
import roboguice.event.EventManager;

/**
 * Helper class to do the tricky item hosting stuff.
 */
public class AuftragItemHolder implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {

  @Inject public EventManager eventManager;
  @Inject public TransitionMenuController auftragMenuHelper;

  public TextView serviceView;
  public TextView dateView;
  public TextView locationView;
  public TextView referenceView;
  public TextView markView;
  public TextView contactView;
  public TextView distanceView;
  public ImageView trafficLightView;
  public View overflowButton;
  public PopupMenu popupMenu;
  public Quaralia auftrag;

  public AuftragItemHolder(View view) {
    RoboGuice.getInjector(view.getContext()).injectMembersWithoutViews(this);

    serviceView = (TextView) view.findViewById(R.id.dienstleistung);
    dateView = (TextView) view.findViewById(R.id.termin);
    locationView = (TextView) view.findViewById(R.id.ort);
    referenceView = (TextView) view.findViewById(R.id.referenz);
    markView = (TextView) view.findViewById(R.id.zeichen);
    contactView = (TextView) view.findViewById(R.id.kontakt);
    distanceView = (TextView) view.findViewById(R.id.distance);
    trafficLightView = (ImageView) view.findViewById(R.id.ampel);
    overflowButton = view.findViewById(R.id.overflowMenu);
    // Kept non-focusable so that the button inside the row does not take focus away from the row's
    // own item clicks.
    overflowButton.setFocusable(false);
    overflowButton.setOnClickListener(this);
    popupMenu = new PopupMenu(view.getContext(), overflowButton);
    popupMenu.setOnMenuItemClickListener(this);
  }

  private <T extends BasicResponseDTO> void postRefreshEvent(T response) {
    // A null response means the menu action produced no result, so no refresh event is fired.
    if (response != null) {
      eventManager.fire(new MainActivity.NewIntentEvent());
    }
  }

  @Override public void onClick(View v) {
    popupMenu.show();
  }

  @Override public boolean onMenuItemClick(MenuItem item) {
    return auftragMenuHelper.onMenuItemClicked(item, auftrag, response -> postRefreshEvent(response));

  }
}
