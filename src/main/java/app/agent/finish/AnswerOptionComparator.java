/*
 * Sorts answer options by passing each pair to the compareItems method of the adapter given at
 * construction, so the order and the ties are exactly what compareItems returns.
 */
package app.agent.finish;

import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.UmfrageView;
import de.cyrinex.tam.server.model.mobile.auftraege.AntwortMoeglichkeitDTO;

import java.util.Comparator;

// Delegates the ordering of answer options to the adapter.
public final class AnswerOptionComparator implements Comparator<AntwortMoeglichkeitDTO> {
	public final UmfrageView.AntwortAdapter owner;

	public AnswerOptionComparator(UmfrageView.AntwortAdapter anwortAdapter) {
		owner = anwortAdapter;
	}

	public final int compare(AntwortMoeglichkeitDTO object, AntwortMoeglichkeitDTO object2) {
		return owner.compareItems(object, object2);
	}
}
