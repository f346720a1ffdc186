/*
 * Stateless Comparator for AbstractZusatzdienstleistungDTO that delegates each comparison to
 * AgentBeendetArbeitHolder.compareZusatzdienstleistungen. The private constructor leaves INSTANCE
 * as the only instance.
 */
package app.agent.finish;

import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.AgentBeendetArbeitHolder;
import de.cyrinex.tam.server.model.mobile.auftraege.AbstractZusatzdienstleistungDTO;

import java.util.Comparator;

public final class ExtraServiceComparator implements Comparator<AbstractZusatzdienstleistungDTO> {

    public static final ExtraServiceComparator INSTANCE = new ExtraServiceComparator();

    private ExtraServiceComparator() {

    }

    @Override
    public int compare(AbstractZusatzdienstleistungDTO z1, AbstractZusatzdienstleistungDTO z2) {
        return AgentBeendetArbeitHolder.compareZusatzdienstleistungen(z1, z2);
    }
}
