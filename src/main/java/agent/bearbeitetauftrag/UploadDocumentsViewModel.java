/*
 * Keeps the documents of the order being worked on in one adapter and shows them category by
 * category through a text filter. init loads the order's stored documents from the holder and
 * installs the filter, and setSelectedCategory switches it. Adding a document stamps it with the
 * selected category, a finished upload assigns it on the server, and removing or deleting
 * unassigns it; each change fires a CategoryChangedEvent for the tabs. stopUploading hands the
 * upload results back to the holder for the transition.
 */
package agent.bearbeitetauftrag;

import com.google.inject.ImplementedBy;
import com.google.inject.Inject;

import de.cyrinex.android.snippets.doc.ImportImageModelConfig;
import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.activity.transitions.agentbearbeitetauftrag.AgentBearbeitetAuftragHolder;
import de.cyrinex.tam.domain.UploadDocument;
import de.cyrinex.tam.server.model.mobile.auftraege.DokumentDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.DokumentEntfernenDTO;
import de.cyrinex.tam.server.model.mobile.workflow.agents.DokumentZuweisenDTO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;

import roboguice.event.EventManager;
import roboguice.inject.ContextSingleton;

import app.list.adapter.ListAdapterBase;
import app.rpc.handler.ErrorHandler;
import app.rpc.handler.MobileApi;
import app.rpc.handler.RpcExecutor;
import app.ui.list2.ImageProcessor;
import app.ui.list2.UploadController;
import app.ui.list2.UploadDocumentAdapter;

/**
 * Documents of an order being worked on, by category: one grid shared by the category tabs shows
 * the documents of the selected category; new documents go into that category and are uploaded at
 * once. The injector always hands out the generated {@link ContextBoundUploadDocuments}, so the
 * tabs and their host share one instance.
 */
@ImplementedBy(ContextBoundUploadDocuments.class)
@ImportImageModelConfig(model = ImageProcessor.class, imageFileName = "bearbeitung")
@ContextSingleton
@ERoboguiceBean
@EBean
public class UploadDocumentsViewModel extends UploadController<UploadDocument, UploadDocumentAdapter<UploadDocument>> {

    @Inject
    public AgentBearbeitetAuftragHolder agentBearbeitetAuftragHolder;

    @Inject
    public EventManager eventManager;

    @Inject
    public MobileApi auftragService;

    @Inject
    public ErrorHandler errorHandler;

    /**
     * Starts at NO_CATEGORY_ID, so documents added before a tab is chosen get no category.
     */
    public long selectedCategory = DokumentKategorieTabsFragment.NO_CATEGORY_ID;

    public UploadDocumentsViewModel() {
        super(UploadDocument.class, UploadDocumentAdapter.class);
    }

    /**
     * Fired when the number of documents in a category changed.
     */
    public static class CategoryChangedEvent {
        public final long categoryId;

        public CategoryChangedEvent(long categoryId) {
            this.categoryId = categoryId;
        }
    }

    /**
     * Shows only the documents of the category whose id is the filter text; documents without a
     * category belong to the pseudo category -1.
     */
    public static class CategoryPredicate extends ListAdapterBase.AbstractConstraintPredicate<UploadDocument> {
        @Override
        public boolean evaluate(UploadDocument document) {
            // Both sides are strings: a document with category 7 matches the constraint "7", and
            // one without a category matches the string form of NO_CATEGORY_ID.
            return String.valueOf(categoryOf(document)).equals(getConstraint());
        }
    }

    public static long categoryOf(UploadDocument document) {
        // Maps a null category to NO_CATEGORY_ID, the same value setSelectedCategory and
        // addDocument use for having no category.
        return document.getKategorieId() != null ? document.getKategorieId() : DokumentKategorieTabsFragment.NO_CATEGORY_ID;
    }

    @Override
    public void init() {
        super.init();
        // Every category tab binds this model, so the order's stored documents are added and the
        // filter is set only once.
        if (adapter.arrayFilter == null || adapter.arrayFilter.predicate == null) {
            // Reads the order's documents from the holder, so the holder's result must be set
            // before the first init.
            for (DokumentDTO dto : agentBearbeitetAuftragHolder.getResult().getAlleDokumente()) {
                adapter.add(new UploadDocument(dto));
            }
            adapter.setFilter(adapter.new ArrayFilter(new CategoryPredicate()));
        }
    }

    /**
     * All documents, including those of the categories not shown.
     */
    public List<UploadDocument> getAllDocuments() {
        // Returns a fresh copy of filteredItems when the adapter has it, otherwise of items, so
        // callers can loop over it while the adapter changes.
        return new ArrayList<>(adapter.filteredItems != null ? adapter.filteredItems : adapter.items);
    }

    public void setSelectedCategory(long categoryId) {
        selectedCategory = categoryId;
        // The id is passed as the same string CategoryPredicate compares with, so both sides must
        // use String.valueOf on a long.
        adapter.getFilter().filter(String.valueOf(categoryId));
    }

    /**
     * Counts over all documents, not only the shown ones, using categoryOf: asking for
     * NO_CATEGORY_ID counts the documents whose category is null.
     */
    public long countOfImagesInCategory(long categoryId) {
        long count = 0;
        for (UploadDocument document : getAllDocuments()) {
            if (categoryOf(document) == categoryId) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void addDocument(UploadDocument document) {
        // Stores the selected category, or null for NO_CATEGORY_ID, so categoryOf maps the
        // document back to the tab it was added in.
        document.setKategorieId(selectedCategory != DokumentKategorieTabsFragment.NO_CATEGORY_ID ? selectedCategory : null);
        super.addDocument(document);
        // Fired after the superclass call, carrying the category just stamped on the document.
        eventManager.fire(new CategoryChangedEvent(selectedCategory));
    }

    @Override
    public void removeDocument(UploadDocument document) {
        super.removeDocument(document);
        // Called through the injected subclass, this runs in the background; a document that was
        // never uploaded sends nothing.
        unassignDocument(document);
        eventManager.fire(new CategoryChangedEvent(categoryOf(document)));
    }

    /**
     * Documents deleted from the grid leave the order and their category too.
     */
    @Override
    public void updateAddButton(Collection<UploadDocument> documents) {
        super.updateAddButton(documents);
        // Each deleted document is unassigned and its own category announced, so a deletion
        // spanning several categories fires one event per document.
        for (UploadDocument document : documents) {
            unassignDocument(document);
            eventManager.fire(new CategoryChangedEvent(categoryOf(document)));
        }
    }

    /**
     * An uploaded document is assigned to the order, in its category.
     */
    @Override
    public void onUploadFinished(UploadDocument document) {
        // Only a document marked uploaded is assigned; any other document is not sent to the
        // server.
        if (document.isUploaded()) {
            assignDocument(document);
        }
    }

    @Background
    public void assignDocument(UploadDocument document) {
        final DokumentZuweisenDTO request = new DokumentZuweisenDTO();
        // The request carries the id of the holder's quaralia and the document as a DTO;
        // RpcExecutor reports failures to errorHandler, and the result is not used.
        request.setQuaraliaId(agentBearbeitetAuftragHolder.getQuaralia().getId());
        request.setDokument(document.toDTO());
        RpcExecutor.execute(() -> auftragService.dokumentZuweisen(request), errorHandler);
    }

    /**
     * Only an uploaded document is known to the server.
     */
    @Background
    public void unassignDocument(UploadDocument document) {
        if (document.isUploaded()) {
            final DokumentEntfernenDTO request = new DokumentEntfernenDTO();
            request.setQuaraliaId(agentBearbeitetAuftragHolder.getQuaralia().getId());
            request.setDokumentId(document.getId());
            RpcExecutor.execute(() -> auftragService.dokumentEntfernen(request), errorHandler);
        }
    }

    @Override
    public Collection<UploadDocument> getUnuploadedDocuments() {
        final ArrayList<UploadDocument> documents = new ArrayList<>();
        for (UploadDocument document : getAllDocuments()) {
            // Null entries in the adapter are skipped.
            if (document != null && !document.isUploaded()) {
                documents.add(document);
            }
        }
        return documents;
    }

    /**
     * The results are copied into the holder after the uploads stop, so the transition sees both
     * uploaded and not uploaded documents.
     */
    @Override
    public void stopUploading() {
        super.stopUploading();
        // The results are copied only when an uploader exists; otherwise the holder keeps what it
        // had.
        if (uploader != null) {
            agentBearbeitetAuftragHolder.setUploadedDocuments(getUploadResults());
            agentBearbeitetAuftragHolder.setNotUploadedDocuments(getUnuploadedDocuments());
        }
    }
}
