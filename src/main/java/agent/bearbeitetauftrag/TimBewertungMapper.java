/*
 * Copies a server rating DTO into the TimBewertung that the TIM helper starts with: the rating id,
 * the FIN, and the id and name pairs for customer, product and location, each through one chained
 * setter.
 */
package agent.bearbeitetauftrag;

import de.cyrinex.tam.server.model.mobile.workflow.agents.TimBewertungsInfoDTO;
import de.cyrinex.tim.ipc.bewertung.TimBewertung;

public class TimBewertungMapper
{
	public static TimBewertung build( TimBewertungsInfoDTO dto )
	{
		return new TimBewertung().setId( dto.getBewertungId() )
				.setFin( dto.getFin() )
				.setKundenID( dto.getKundeId() )
				.setKunde( dto.getKunde() )
				.setProduktID( dto.getProduktId() )
				.setProdukt( dto.getProdukt() )
				.setStandortID( dto.getStandortId() )
				.setStandort( dto.getStandort() );
	}
}
