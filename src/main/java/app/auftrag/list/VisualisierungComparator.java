/*
 * Orders TeilauftragsVisualisierung values by handing both to
 * AuftragListLegend.compareVisualisierungen, through the single shared INSTANCE. The reversed and
 * thenComparing variants delegate to the j$ Comparator helpers, which build them on top of
 * compare.
 */
package app.auftrag.list;

import de.cyrinex.tam.activity.auftrag.AuftragListLegend;
import de.cyrinex.tam.server.model.mobile.auftraege.TeilauftragsVisualisierung;

import j$.util.Comparator$_CC;
import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Comparator;

public final class VisualisierungComparator implements Comparator {
    /**
     * Holds no state, so one instance serves every sort.
     */
    public static final VisualisierungComparator INSTANCE = new VisualisierungComparator();

    private VisualisierungComparator() {}

    @Override
    public final int compare(Object o, Object o1) {
        // Both arguments are cast, so any other type throws ClassCastException; the sign of the
        // result comes from the legend's ordering.
        return AuftragListLegend.compareVisualisierungen(((TeilauftragsVisualisierung)o), ((TeilauftragsVisualisierung)o1));
    }

    @Override
    public Comparator reversed() {
        return Comparator$_CC.$default$reversed(this);
    }

    public Comparator thenComparing(Function function) {
        return Comparator$_CC.$default$thenComparing(this, function);
    }

    public Comparator thenComparing(Function function, Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, function, comparator);
    }

    @Override
    public Comparator thenComparing(Comparator comparator) {
        return Comparator$_CC.$default$thenComparing(this, comparator);
    }

    public Comparator thenComparingDouble(ToDoubleFunction todoublefunction) {
        return Comparator$_CC.$default$thenComparingDouble(this, todoublefunction);
    }

    public Comparator thenComparingInt(ToIntFunction toIntFunction) {
        return Comparator$_CC.$default$thenComparingInt(this, toIntFunction);
    }

    public Comparator thenComparingLong(ToLongFunction tolongfunction) {
        return Comparator$_CC.$default$thenComparingLong(this, tolongfunction);
    }
}
