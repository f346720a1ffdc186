/*
 * Holds the order and rating responses exactly as received, possibly null, and forwards each
 * getter to one of them. Unlike AuftragBearbeitenResult it substitutes no defaults, so each getter
 * except isSuccessfull needs its response to be non-null.
 */
package agent.bearbeitetauftrag;

import androidx.annotation.Nullable;

import de.cyrinex.tam.server.model.mobile.BasicResponseDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentKategorieDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.SystemDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AuftragBearbeitenResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListTimBewertungResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.TimBewertungsInfoDTO;

import java.util.List;

public class AuftragBewertungWrapper
{
	public ListTimBewertungResponseDTO bewertungResponse;
	public AuftragBearbeitenResponseDTO auftragResponse;

	/**
	 * Either response may be null here; the null check is done only in isSuccessfull.
	 */
	public AuftragBewertungWrapper( @Nullable final AuftragBearbeitenResponseDTO auftragResponse,
			@Nullable final ListTimBewertungResponseDTO bewertungResponse )
	{
		this.auftragResponse = auftragResponse;
		this.bewertungResponse = bewertungResponse;
	}

	public List<DokumentDTO> getAlleDokumente()
	{
		return auftragResponse.getAlleDokumente();
	}

	public List<TimBewertungsInfoDTO> getBewertungen()
	{
		return bewertungResponse.getBewertungen();
	}

	public List<DokumentDTO> getDokumente()
	{
		return auftragResponse.getDokumente();
	}

	public Long getErzwungeneTimBewertungId()
	{
		return bewertungResponse.getErzwungeneTimBewertungId();
	}

	public List<DokumentKategorieDTO> getKategorien()
	{
		return auftragResponse.getKategorien();
	}

	public SystemDTO getSystem()
	{
		return auftragResponse.getSystem();
	}

	public boolean isSuccessfull()
	{
		final BasicResponseDTO auftrag = auftragResponse;
		final BasicResponseDTO bewertung = bewertungResponse;
		// True only for a present, successful order response with a rating response that is absent
		// or successful; a null order response gives false without a call on it.
		return auftrag != null && auftrag.isSuccessfull() && ( bewertung == null || bewertung.isSuccessfull() );
	}
}
