/*
 * Stateless Comparator for Umfrage that delegates each comparison to
 * AgentBeendetArbeitHolder.compareUmfragen. The private constructor leaves INSTANCE as the only
 * instance.
 */
package app.agent.finish;

import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.AgentBeendetArbeitHolder;
import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.Umfrage;

import java.util.Comparator;

public final class SurveyComparator implements Comparator<Umfrage> {

    public static final SurveyComparator INSTANCE = new SurveyComparator();

    private SurveyComparator() {

    }

    @Override
    public int compare(Umfrage u1, Umfrage u2) {
        return AgentBeendetArbeitHolder.compareUmfragen(u1, u2);
    }
}
