/*
 * Collects the agent's completion input, written straight into one AbschlussDTO, plus two document
 * sets; toDTO adds the uploaded documents to that same DTO and returns it.
 */
package app.agent.finish;

import de.cyrinex.tam.domain.DocumentOnDiskImpl;
import de.cyrinex.tam.domain.TransitionWithDocuments;
import de.cyrinex.tam.domain.UploadDocument;
import de.cyrinex.tam.server.model.mobile.auftraege.AbgerechneteZusatzdienstleistungDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.FragenkatalogAntwortDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AbschlussDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import org.apache.commons.collections4.CollectionUtils;

public class CompletionTransition implements TransitionWithDocuments<AbschlussDTO, UploadDocument> {
	public AbschlussDTO dto;
	/**
	 * Null until setUploadedDocs is called, which must happen before addUploadedDocument or toDTO.
	 */
	public Set<UploadDocument> uploadedDocuments;
	public Set<UploadDocument> notUploadedDocuments;

	public CompletionTransition() {
		this(new AbschlussDTO());
	}

	public CompletionTransition(AbschlussDTO dto) {
		this.dto = dto;
	}

	@Override
	public void addUploadedDocument(UploadDocument uploadedDocument) {
		uploadedDocuments.add(uploadedDocument);
	}

	@Override
	public Set<UploadDocument> getNotUploadedDocuments() {
		return notUploadedDocuments;
	}

	@Override
	public Set<UploadDocument> getUploadedDocuments() {
		return uploadedDocuments;
	}

	@Override
	public AbschlussDTO toDTO() {
		// Replaces any earlier document list with a new one made by mapping each uploaded document
		// through DocumentOnDiskImpl's toDTO; the DTO is changed in place, so repeated calls
		// return the same object.
		dto.setDokumente(new ArrayList<>(CollectionUtils.collect(uploadedDocuments, DocumentOnDiskImpl::toDTO)));
		return dto;
	}

	/**
	 * These setters write into the shared DTO at once rather than keeping their own copies.
	 */
	public void setBemerkung(String bemerkung) {
		dto.setBemerkung(bemerkung);
	}

	public void setFragenkatalog(List<FragenkatalogAntwortDTO> fragenkatalog) {
		dto.setFragenkatalog(fragenkatalog);
	}

	public void setNotUploadedDocs(Set<UploadDocument> notUploadedDocuments) {
		this.notUploadedDocuments = notUploadedDocuments;
	}

	public void setUploadedDocs(Set<UploadDocument> uploadedDocuments) {
		this.uploadedDocuments = uploadedDocuments;
	}

	public void setZusatzdienstleistungen(List<AbgerechneteZusatzdienstleistungDTO> selectedServices) {
		dto.setZusatzdienstleistungen(selectedServices);
	}

}
