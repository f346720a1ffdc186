/*
 * Contract for a transition record that converts to its DTO and keeps its documents in uploaded
 * and not-uploaded sets.
 */
package de.cyrinex.tam.domain;

import de.cyrinex.tam.server.model.mobile.BasicDTO;

import java.util.Set;

import app.attachment.image.Document2;

public interface TransitionWithDocuments<DTO extends BasicDTO, DOC extends Document2>
{

    DTO toDTO();

    Set<DOC> getUploadedDocuments();

    Set<DOC> getNotUploadedDocuments();

    void addUploadedDocument(DOC newImage);

}
