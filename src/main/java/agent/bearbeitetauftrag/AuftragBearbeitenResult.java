/*
 * Combines the server's order-edit response and its TIM rating list into one transition result. A
 * null response is replaced by a shared static sentinel, so both fields are non-null after
 * construction. isSuccessful compares against those sentinels to tell a missing response from a
 * real one. The uploaded and not-uploaded document sets are assigned through setters, and their
 * getters return an empty set until then.
 */
package agent.bearbeitetauftrag;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.cyrinex.tam.domain.TransitionWithDocuments;
import de.cyrinex.tam.domain.UploadDocument;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentKategorieDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.SystemDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AuftragBearbeitenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AuftragBearbeitenResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ListTimBewertungResponseDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.TimBewertungsInfoDTO;

import org.apache.commons.lang3.ObjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import org.apache.commons.collections4.IterableUtils;

public class AuftragBearbeitenResult implements TransitionWithDocuments<AuftragBearbeitenDTO, UploadDocument>
{
	/**
	 * Stands in for an absent rating response; it is one static instance, so any change made
	 * through one result is seen by every result that uses the default.
	 */
	public static final ListTimBewertungResponseDTO defaultBewertungen = new ListTimBewertungResponseDTO();
	public static final SystemDTO unknownSystem = new SystemDTO();
	public static final AuftragBearbeitenResponseDTO unknownAuftrag = new AuftragBearbeitenResponseDTO();

	@NonNull
	public final AuftragBearbeitenResponseDTO auftragResponse;
	@NonNull
	public final ListTimBewertungResponseDTO bewertungResponse;

	public Set<UploadDocument> notUploadedDocs;
	public Set<UploadDocument> uploadedDocs;

	/**
	 * Gives the unknown order a system named "Unbekannt", so getSystem on a result built without
	 * an order response still returns a named system.
	 */
	static
	{
		unknownSystem.setName( "Unbekannt" );
		unknownAuftrag.setSystem( unknownSystem );
	}

	public AuftragBearbeitenResult( @Nullable final AuftragBearbeitenResponseDTO auftragResponse, @Nullable final ListTimBewertungResponseDTO bewertungResponse )
	{
		// A null argument becomes the matching sentinel, which keeps every getter below free of
		// null checks on these two fields.
		this.auftragResponse = ObjectUtils.defaultIfNull( auftragResponse, unknownAuftrag );
		this.bewertungResponse = ObjectUtils.defaultIfNull( bewertungResponse, defaultBewertungen );
	}

	@Nullable
	public TimBewertungsInfoDTO findErzwungeneTimBewertung()
	{
		// Looks up the rating whose id equals the forced id; the result is null either when no
		// forced id is set or when no listed rating matches it.
		return bewertungResponse.getErzwungeneTimBewertungId() != null
				? IterableUtils.find( bewertungResponse.getBewertungen(), dto -> bewertungResponse.getErzwungeneTimBewertungId().equals( dto.getBewertungId() ) )
				: null;
	}

	public List<DokumentDTO> getAlleDokumente()
	{
		return auftragResponse.getAlleDokumente();
	}

	public List<DokumentDTO> getDokumenteOhneKategorie()
	{
		return auftragResponse.getDokumente();
	}

	@NonNull
	public List<DokumentKategorieDTO> getKategorien()
	{
		// Stores an empty list back into the response when none is present, so repeated calls and
		// callers that add categories all share the same list.
		if ( auftragResponse.getKategorien() == null )
		{
			auftragResponse.setKategorien( new ArrayList<>() );
		}
		return auftragResponse.getKategorien();
	}

	@Override
	public Set<UploadDocument> getNotUploadedDocuments()
	{
		// Before setNotUploadedDocs is called this returns an immutable empty set.
		return ObjectUtils.defaultIfNull( notUploadedDocs, Collections.emptySet() );
	}

	@NonNull
	public SystemDTO getSystem()
	{
		return ObjectUtils.defaultIfNull( auftragResponse.getSystem(), unknownSystem );
	}

	public List<TimBewertungsInfoDTO> getTimBewertungen()
	{
		return bewertungResponse.getBewertungen();
	}

	@Override
	public Set<UploadDocument> getUploadedDocuments()
	{
		return ObjectUtils.defaultIfNull( uploadedDocs, Collections.emptySet() );
	}

	public boolean isSuccessful()
	{
		// Needs a real order response that reports success, plus either no rating response (the
		// default sentinel) or a successful one; for example, a successful order with a null
		// rating response passes, and a null order response always fails.
		return !auftragResponse.equals( unknownAuftrag ) && auftragResponse.isSuccessfull() && ( bewertungResponse.equals( defaultBewertungen ) || bewertungResponse.isSuccessfull() );
	}

	public void setNotUploadedDocs( final Set<UploadDocument> notUploadedDocs )
	{
		this.notUploadedDocs = notUploadedDocs;
	}

	public void setUploadedDocs( final Set<UploadDocument> uploadedDocs )
	{
		this.uploadedDocs = uploadedDocs;
	}

	@Override
	public void addUploadedDocument( final UploadDocument uploadedDocument )
	{
		// Relies on setUploadedDocs having been given a modifiable set first.
		uploadedDocs.add( uploadedDocument );
	}

	@Override
	public AuftragBearbeitenDTO toDTO()
	{
		// Returns a new empty request DTO; no data from this result is copied into it.
		return new AuftragBearbeitenDTO();
	}
}
