/*
 * Holds the cockpit rows together with summed in-SLA, critical, beyond-SLA and overall counts,
 * recomputed each time setItems runs.
 */
package app.ui.cockpit;

import androidx.annotation.NonNull;

import de.cyrinex.tam.domain.CockpitRowItem;

import org.apache.commons.lang3.ObjectUtils;

import java.util.Collections;
import java.util.List;

public class CockpitTotals
{
    public List<CockpitRowItem> items;
    public Integer inSlaTotal;
    public Integer criticalTotal;
    public Integer beyondTotal;
    public Integer grandTotal;

    /**
     * Resets all four totals to zero first, so calling setItems again does not add onto the
     * previous sums; an empty or null list leaves them at zero.
     */
    private void recalculateTotals()
    {
        inSlaTotal = criticalTotal = beyondTotal = grandTotal = 0;

        if (items != null && items.size() > 0)
        {
            for (CockpitRowItem item : items)
            {
                // Null counts go through ObjectUtils.defaultIfNull with a fallback of 0; for example, rows with 3, null
                // and 5 add up to 8.
                inSlaTotal += ((Number) ObjectUtils.defaultIfNull(item.getAuftraegeImSLA(), 0)).intValue();
                criticalTotal += ((Number) ObjectUtils.defaultIfNull(item.getAuftraegeSlaKritisch(), 0)).intValue();
                beyondTotal += ((Number) ObjectUtils.defaultIfNull(item.getAuftraegeUeberSLA(), 0)).intValue();
                grandTotal += ((Number) ObjectUtils.defaultIfNull(item.getSum(), 0)).intValue();
            }
        }
    }

    @NonNull
    public List<CockpitRowItem> getItems()
    {
        // Never returns null: a missing list becomes an immutable empty list.
        if (items == null)
        {
            items = Collections.emptyList();
        }

        return items;
    }

    public void setItems(List<CockpitRowItem> items)
    {
        // Totals stay consistent only when items change through this setter; assigning the public
        // field directly skips the recalculation.
        this.items = items;
        recalculateTotals();
    }
}
