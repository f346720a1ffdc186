/*
 * Binds Quaralia items into list rows and keeps per-item derived state up to date. Items added
 * through addAll get their unseen flag from AuftragListHolder and their distance to the current
 * location. bindView then renders the name (bold if unseen), date, place, distance, reference,
 * contact, mark, a round visualisation icon and a popup menu of transitions. A
 * LocationChangedEvent recomputes every distance and invalidates the data set so the rows show new
 * values.
 */
package app.auftrag.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.google.inject.Inject;

import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.auftrag.AuftragListHolder;
import de.cyrinex.tam.activity.main.LocationHolder;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.domain.Transition;
import de.cyrinex.tam.server.model.mobile.auftraege.KoordinatenDTO;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

import roboguice.event.Observes;
import roboguice.util.Ln;

import app.list.adapter.FilterableListAdapter;
import app.order.list.OrderEvent;
import app.transition.TransitionMenuController;
import app.ui.adapter.VisualisierungBuilder;
import app.ui.list2.DateFormatUtil;
import roboguice.RoboGuice;

public class AuftragListAdapter
    extends
    FilterableListAdapter<Quaralia> {

    @Inject
    public TransitionMenuController auftragMenuHelper;

    @Inject
    public AuftragListHolder auftragListHolder;

    @Inject
    public LocationHolder locationHolder;

    public AuftragListAdapter(Context context) {
        super(context, R.layout.auftrag_list_item, new ArrayList<Quaralia>());
        RoboGuice.getInjector(context).injectMembersWithoutViews(this);
    }

    /**
     * The round icon shows the Kuerzel in bold upper case on the Farbcode colour; a Farbcode that
     * Color.parseColor cannot read makes it throw IllegalArgumentException out of bindView.
     */
    private void setVisualisierungIcon(ImageView trafficLightView, Quaralia auftrag) {
        trafficLightView.setImageDrawable(VisualisierungBuilder.builder().beginConfig().bold().
                toUpperCase().endConfig().buildRound(auftrag.getVisualisierung().getKuerzel(), Color
                .parseColor(
                    auftrag.getVisualisierung().getFarbcode())));
    }

    private void updateMenu(AuftragItemHolder viewHolder) {
        Menu menu = viewHolder.popupMenu.getMenu();
        // The menu belongs to a reused row holder, so clearing it drops the entries of whatever
        // item was bound before.
        menu.clear();

        // Only these three status-changing transitions are offered, and only those the item
        // allows, as filtered by CollectionUtils.subtract.
        Transition[] statusChangingTransitions = {
            new Transition(OrderEvent.VOM_MITARBEITER_ANGENOMMEN),
            new Transition(OrderEvent.VOM_MITARBEITER_RESERVIERT),
            new Transition(OrderEvent.VON_TEAM_ANGENOMMEN) };
        Collection<Transition> transitions = Arrays.asList(statusChangingTransitions);
        // subtract returns the item's possible transitions minus any equal to the three above, so
        // these three never appear in this menu; matching relies on Transition's equals and
        // hashCode.
        transitions = CollectionUtils.subtract(viewHolder.auftrag.getMoeglicheUebergaenge(), transitions);
        auftragMenuHelper.createMenu(
            menu, transitions);

        if (auftragListHolder.isEigenerAuftrag(viewHolder.auftrag)) {
            auftragMenuHelper.createZeichenSetzenMenu(menu);
        }

        viewHolder.overflowButton.setVisibility(menu.hasVisibleItems() ? View.VISIBLE : View.INVISIBLE);
    }

    private void updateDistances(Collection< ? extends Quaralia> auftraege) {
        for (Quaralia auftrag : auftraege) {
            auftrag.setDistanceToCurrentLocation(computeDistance(auftrag));
        }
    }

    /**
     * Empty when no distance was computed. Under 1000 the value is shown as whole metres,
     * otherwise as truncated kilometres: 999.6 gives 999 m and 1999 gives 1 km.
     */
    private String formatDistance(Quaralia auftrag) {
        Float distance = auftrag.getDistanceToCurrentLocation();
        if (distance == null) {
            return "";
        }
        if (distance < 1000) {
            return getContext().getString(R.string.auftrag_entfernung_meter, distance.intValue());
        } else {
            return getContext().getString(R.string.auftrag_entfernung_kilometer, (int) (distance / 1000));
        }
    }

    /**
     * Returns null unless both the current location and the Standort's coordinates exist.
     * distanceBetween writes metres into results[0], and any exception is caught, so the item just
     * shows no distance.
     */
    private Float computeDistance(Quaralia auftrag) {
        Float distance = null;
        if (locationHolder.hasLocation() && auftrag.getStandort().getKoordinaten() != null) {
            float[] results = new float[1];
            Location location = locationHolder.getLocation();
            KoordinatenDTO koordinaten = auftrag.getStandort().getKoordinaten();
            try {
                Location.distanceBetween(location.getLatitude(), location.getLongitude(), koordinaten
                    .getGpsBreitengrad(),
                    koordinaten.getGpsLaengengrad(), results);
                distance = results[0];
            } catch (Exception ex) {
                Ln.e(ex, "Entfernung kalkulieren");
            }
        }
        return distance;
    }

    /**
     * The holder is cached on the row view under the R.id.dienstleistung key; the first bind of a
     * view creates it, and later binds of the recycled view reuse it.
     */
    private AuftragItemHolder getViewHolder(View view) {
        AuftragItemHolder holder = (AuftragItemHolder) view.getTag(
            R.id.dienstleistung);
        if (holder == null) {
            holder = new AuftragItemHolder(view);
            view.setTag( R.id.dienstleistung, holder);
        }
        return holder;
    }

    /**
     * Copies the unseen flag onto the item before markAuftragAsSeen updates the holder, so the
     * item still renders bold while it is shown.
     */
    private void updateSeenState(Collection< ? extends Quaralia> auftraege) {
        for (Quaralia auftrag : auftraege) {
            auftrag.setUnseen(auftragListHolder.isUnseenAuftrag(auftrag.getId()));
            if (auftrag.isUnseen()) {
                auftragListHolder.markAuftragAsSeen(auftrag.getId());
            }
        }
    }

    /**
     * Unlike updateDistances, walks every item the adapter currently holds, because a location
     * change affects all of them.
     */
    private void refreshDistances() {
        for (int position = 0; position < getCount(); position++) {
            Quaralia auftrag = getItem(position);
            auftrag.setDistanceToCurrentLocation(computeDistance(auftrag));
        }
    }

    @Override
    public void addAll(Collection< ? extends Quaralia> collection) {
        super.addAll(collection);
        updateSeenState(collection);
        updateDistances(collection);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public void bindView(View view, Quaralia auftrag) {
        AuftragItemHolder viewHolder = getViewHolder(view);

        // Set first because updateMenu reads the item from the holder.
        viewHolder.auftrag = auftrag;

        // Dienstleistung
        viewHolder.serviceView.setText(auftrag.getDienstleistung().getName());
        viewHolder.serviceView.setTypeface(null, auftrag.isUnseen() ? Typeface.BOLD : Typeface.NORMAL);

        // Date
        Date date = ObjectUtils.defaultIfNull(auftrag.getSlaAgent() != null ? auftrag.getSlaAgent().getBeginn() : null,
            auftrag.getTermin());
        // The date is the SLA agent's Beginn when there is an SLA agent with a Beginn, otherwise
        // the Termin.
        viewHolder.dateView.setText(DateFormatUtil.format(date));

        // Standort
        String locationLabel = String.format("%s%s %s", "", StringUtils.defaultString(auftrag.getStandort().getPlz()),
            StringUtils.defaultString(auftrag.getStandort().getOrt())).trim();
        // Built as "Plz Ort" and trimmed: Plz "10115" with no Ort gives "10115", and with both
        // missing the label is empty.
        viewHolder.locationView.setText(locationLabel);

        // Entfernung
        viewHolder.distanceView.setText(formatDistance(auftrag));

        // Referenz
        viewHolder.referenceView.setText(auftrag.getReferenzFull());

        // Ansprechpartner
        if (StringUtils.isNotBlank(auftrag.getStandort().getKontakt())) {
            viewHolder.contactView.setVisibility(View.VISIBLE);
            viewHolder.contactView.setText(auftrag.getStandort().getKontakt());
        } else {
            viewHolder.contactView.setVisibility(View.GONE);
        }

        // Zeichen
        if (StringUtils.isNotBlank(auftrag.getZeichenAgent())) {
            viewHolder.markView.setVisibility(View.VISIBLE);
            viewHolder.markView.setText(auftrag.getZeichenAgent());
        } else {
            viewHolder.markView.setVisibility(View.GONE);
        }

        setVisualisierungIcon(viewHolder.trafficLightView, auftrag);
        updateMenu(viewHolder);
    }

    /**
     * Holds because getItemId returns the Quaralia id rather than the position, which lets the
     * list track rows across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Distances of all items are recomputed before the adapter is invalidated, so rows bound
     * afterwards show the new values.
     */
    public void onLocationChanged(@Observes LocationHolder.LocationChangedEvent event) {
        refreshDistances();
        notifyDataSetInvalidated();
    }

}
