/*
 * Orders Quaralia objects by SLA start through Quaralia.compareSlaBeginn; the private constructor
 * leaves INSTANCE as the only instance.
 */
package app.sort;

import de.cyrinex.tam.domain.Quaralia;

import java.util.Comparator;

/**
 * Stateless singleton ordering by SLA start, delegated to Quaralia.
 */
public final class QuaraliaPrimaryComparator implements Comparator<Quaralia> {

    public static final QuaraliaPrimaryComparator INSTANCE = new QuaraliaPrimaryComparator();

    private QuaraliaPrimaryComparator() {
    }

    @Override
    public int compare(Quaralia first, Quaralia second) {
        return Quaralia.compareSlaBeginn(first, second);
    }

}
