/*
 * Holds, as one shared instance, the state of the agent-edits-order transition: a result, the sets
 * of uploaded and not-uploaded documents, and a Quaralia. Callers fill the fields through the
 * setters and read them back, then call clear to drop everything before the holder is reused.
 */
package de.cyrinex.tam.activity.transitions.agentbearbeitetauftrag;

import com.google.inject.Singleton;

import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.domain.UploadDocument;
import de.cyrinex.tam.server.model.mobile.workflow.agents.AuftragBearbeitenResponseDTO;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import agent.bearbeitetauftrag.AuftragBearbeitenResult;

@Singleton
public class AgentBearbeitetAuftragHolder {

    public AuftragBearbeitenResult result;
    public Set<UploadDocument> uploadedDocs;
    public Set<UploadDocument> notUploadedDocs;
    public Quaralia quaralia;

    /**
     * Builds a new result on each call from an empty response DTO and the two document sets as
     * they stand. It neither reads nor changes the result field, which the local variable hides.
     */
    public AuftragBearbeitenResult buildResult() {
        AuftragBearbeitenResult result = new AuftragBearbeitenResult(new AuftragBearbeitenResponseDTO(),
                                                                     null);
        result.setUploadedDocs(uploadedDocs);
        result.setNotUploadedDocs(notUploadedDocs);
        return result;
    }

    public AuftragBearbeitenResult getResult() {
        return result;
    }

    public void setResult(AuftragBearbeitenResult result) {
        this.result = result;
    }

    public void clear() {
        result = null;
        uploadedDocs = null;
        notUploadedDocs = null;
        quaralia = null;
    }

    /**
     * Copies into a new HashSet, so later changes to the passed collection are not seen and equal
     * documents collapse to one. A null collection throws from addAll.
     */
    public void setNotUploadedDocuments(Collection<UploadDocument> documents) {
        this.notUploadedDocs = new HashSet<>();
        this.notUploadedDocs.addAll(documents);
    }

    public void setUploadedDocuments(Collection<UploadDocument> documents) {
        this.uploadedDocs = new HashSet<>();
        this.uploadedDocs.addAll(documents);
    }

    public Quaralia getQuaralia() {
        return quaralia;
    }

    public void setQuaralia(Quaralia quaralia) {
        this.quaralia = quaralia;
    }

}
