package app.sort;

import de.cyrinex.tam.domain.Quaralia;

import java.util.Comparator;

/**
 * Stateless singleton ordering by the unseen state, delegated to Quaralia.
 */
public final class QuaraliaSecondaryComparator implements Comparator<Quaralia> {

    public static final QuaraliaSecondaryComparator INSTANCE = new QuaraliaSecondaryComparator();

    private QuaraliaSecondaryComparator() {
    }

    @Override
    public int compare(Quaralia first, Quaralia second) {
        return Quaralia.compareUnseen(first, second);
    }

}
