/*
 * Orders ProblemDTOs by handing each pair to VomMitarbeiterGemeldetModel.compareByText; the
 * private constructor means callers share INSTANCE.
 */
package app.auftrag.transition.problem;

import de.cyrinex.tam.activity.transitions.vommitarbeitergemeldet.VomMitarbeiterGemeldetModel;
import de.cyrinex.tam.server.model.mobile.auftraege.ProblemDTO;

import java.util.Comparator;

public final class ProblemDtoComparator implements Comparator<ProblemDTO>
{
    public static final ProblemDtoComparator INSTANCE = new ProblemDtoComparator();

    private ProblemDtoComparator()
    {
    }

    @Override
    public final int compare(ProblemDTO p1, ProblemDTO p2)
    {
        return VomMitarbeiterGemeldetModel.compareByText(p1, p2);
    }
}
