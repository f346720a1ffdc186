/*
 * Vertical list of legend rows built on demand. setup empties and hides the view. Each
 * updateLegend call then rebuilds all rows from the given set of visualisations, sorted with
 * VisualisierungComparator, inflates one data-bound row per entry and shows the view only when at
 * least one row exists.
 */
package de.cyrinex.tam.activity.auftrag;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.auftrag.list.VisualisierungComparator;
import app.auftrag.ui.AuftragListLegendItemBinding;
import app.ui.adapter.VisualisierungBuilder;

import de.cyrinex.tam.server.model.mobile.auftraege.TeilauftragsVisualisierung;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.EViewGroup;

/**
 * Colour legend of an order list: one row (round icon with the short code in its colour, and the
 * description) per distinct visualisation of the shown orders.
 */
@EViewGroup
public class AuftragListLegend extends LinearLayout {

    public AuftragListLegend(Context context) {
        super(context);
    }

    public AuftragListLegend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Orders by short code (the identity of a visualisation), then by description; nulls last.
     */
    public static int compareVisualisierungen(TeilauftragsVisualisierung first, TeilauftragsVisualisierung second) {
        int result = compareNullsLast(first.getKuerzel(), second.getKuerzel());
        return result != 0 ? result : compareNullsLast(first.getBeschreibung(), second.getBeschreibung());
    }

    private static int compareNullsLast(String first, String second) {
        if (first == null) {
            return second == null ? 0 : 1;
        }
        return second == null ? -1 : first.compareToIgnoreCase(second);
    }

    /**
     * Empties the legend; it stays hidden until the first list is shown.
     */
    public void setup() {
        // Vertical, so each row sits below the one before.
        setOrientation(LinearLayout.VERTICAL);
        removeAllViews();
        setVisibility(View.GONE);
    }

    /**
     * Shows one row per visualisation, sorted; hidden when there are none.
     */
    @SuppressWarnings("unchecked")
    public void updateLegend(Set<TeilauftragsVisualisierung> visualisierungen) {
        // All old rows go first, so repeated updates do not stack up.
        removeAllViews();
        // Copied into a list so it can be sorted; the set must not be null.
        List<TeilauftragsVisualisierung> sorted = new ArrayList<>(visualisierungen);
        Collections.sort(sorted, VisualisierungComparator.INSTANCE);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Each entry's colour code must be a form Color.parseColor accepts, such as #RRGGBB, or
        // the call throws.
        for (TeilauftragsVisualisierung visualisierung : sorted) {
            // The binding inflates the row into this layout and attaches it at once.
            AuftragListLegendItemBinding item = AuftragListLegendItemBinding.inflate(inflater, this, true);
            // The icon is drawn like the one in the list rows.
            item.setDrawable(VisualisierungBuilder.builder().beginConfig().bold().toUpperCase().endConfig()
                    .buildRound(visualisierung.getKuerzel(), Color.parseColor(visualisierung.getFarbcode())));
            item.setText(visualisierung.getBeschreibung());
            // Applies the bound icon and text now rather than on the next frame, so the row is
            // complete when the layout is measured.
            item.executePendingBindings();
        }
        // Example: an empty set leaves no rows and hides the legend; two entries give two rows and
        // make it visible.
        setVisibility(sorted.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
