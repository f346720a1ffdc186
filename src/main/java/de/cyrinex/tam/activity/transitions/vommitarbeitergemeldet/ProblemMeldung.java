/*
 * Holds a problem report for a transition: the problem id and remark live in the wrapped transfer
 * object, while uploaded and not-uploaded documents sit in two local sets. The parcel wrapper
 * saves and restores it through its getters and setters. toDTO copies the uploaded documents into
 * the transfer object's document list and returns that same object.
 */
package de.cyrinex.tam.activity.transitions.vommitarbeitergemeldet;

import de.cyrinex.tam.domain.DocumentOnDiskImpl;
import de.cyrinex.tam.domain.TransitionWithDocuments;
import de.cyrinex.tam.domain.UploadDocument;
import de.cyrinex.tam.server.model.mobile.workflow.agents.ProblemMeldungDTO;

import org.apache.commons.collections4.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

@Parcel(Parcel.Serialization.BEAN)
public
class ProblemMeldung implements TransitionWithDocuments<ProblemMeldungDTO, UploadDocument> {

	public ProblemMeldungDTO dto;
	public Set<UploadDocument> uploadedDocuments = new HashSet<>();
	public Set<UploadDocument> notUploadedDocuments = new HashSet<>();

	/**
	 * Used when restoring from a parcel; it creates an empty transfer object so the id and remark
	 * setters have somewhere to store values.
	 */
	@ParcelConstructor
	public ProblemMeldung() {
		dto = new ProblemMeldungDTO();
	}

	/**
	 * Keeps the given transfer object itself, so the setters change it in place.
	 */
	public ProblemMeldung(ProblemMeldungDTO dto) {
		this.dto = dto;
	}

	public Long getProblemId() {
		return dto.getProblemId();
	}

	public void setProblemId(Long problemId) {
		dto.setProblemId(problemId);
	}

	public String getBemerkung() {
		return dto.getBemerkung();
	}

	public void setBemerkung(String bemerkung) {
		dto.setBemerkung(bemerkung);
	}

	@Override
	public Set<UploadDocument> getUploadedDocuments() {
		return uploadedDocuments;
	}

	/**
	 * Replaces the set object rather than its contents.
	 */
	public void setUploadedDocuments(Set<UploadDocument> uploadedDocuments) {
		this.uploadedDocuments = uploadedDocuments;
	}

	public void addUploadedDocuments(Collection<UploadDocument> dialogResults) {
		uploadedDocuments.addAll(dialogResults);
	}

	@Override
	public void addUploadedDocument(UploadDocument uploadDocument) {
		uploadedDocuments.add(uploadDocument);
	}

	@Override
	public Set<UploadDocument> getNotUploadedDocuments() {
		return notUploadedDocuments;
	}

	public void setNotUploadedDocuments(Set<UploadDocument> notUploadedDocuments) {
		this.notUploadedDocuments = notUploadedDocuments;
	}

	public void addNotUploadedDocuments(Collection<UploadDocument> dialogResults) {
		notUploadedDocuments.addAll(dialogResults);
	}


	@Override
	public ProblemMeldungDTO toDTO() {
		// Only uploaded documents reach the transfer object, each converted with toDTO; the list
		// is rebuilt on every call, so repeated calls do not pile up entries.
		dto.setDokumente(new ArrayList<>(CollectionUtils.collect(getUploadedDocuments(), DocumentOnDiskImpl::toDTO)));
		return dto;
	}

}
