package app.agent.finish;

import de.cyrinex.tam.activity.transitions.agentbeendetarbeit.ZusatzdienstleistungView;
import de.cyrinex.tam.server.model.mobile.auftraege.SimpleZusatzdienstleistungDTO;

import java.util.Comparator;

// Delegates the ordering of additional services to the adapter.
public final class ServiceComparator implements Comparator<SimpleZusatzdienstleistungDTO> {
	public final ZusatzdienstleistungView.SimpleDtoAdapter owner;

	public ServiceComparator(ZusatzdienstleistungView.SimpleDtoAdapter simpleDtoAdapter) {
		owner = simpleDtoAdapter;
	}

	/**
	 * Ordering comes entirely from the adapter's compareByOrder, so changes there change the sort
	 * here.
	 */
	public final int compare(SimpleZusatzdienstleistungDTO object, SimpleZusatzdienstleistungDTO object2) {
		return owner.compareByOrder(object, object2);
	}
}
