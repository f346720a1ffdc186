/*
 * Attachment controller that starts an upload for each document as soon as it is added, creating
 * the adapter and documents by reflection from the classes it is given. init must run before
 * documents are added, because it creates the uploader once and turns off drag sorting and the
 * custom gallery button. updateActionBar keeps the edit and replace menus hidden. Releasing
 * resources cancels running uploads before the base class releases its own.
 */
package app.ui.list2;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.inject.Inject;

import de.cyrinex.tam.content.DeviceInfoProvider;
import de.cyrinex.tam.domain.UploadDocument;
import de.cyrinex.tam.rpc.retrofit.AuftragRetrofitService;

import app.attachment.image.ImageAttachmentBase;
import app.util.collections2.ObjectCloner;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Startet bei hinzugefügten Elementen automatisch einen Upload.
 * Generischer Typparameter ist die entsprechende {@link UploadDocument}-Unterklasse.
 */
@SuppressWarnings("WeakerAccess")
public class UploadController<DOC extends UploadDocument, ADAPTER extends UploadDocumentAdapter<DOC>> extends ImageAttachmentBase<DOC, ADAPTER> {

    public interface UploadCallback<DOC> {
        void onUploadSucceess(DOC document);
    }

    @Inject
    public AuftragRetrofitService auftragRetrofitService;
    @Inject
    public DeviceInfoProvider deviceInfoProvider;

    public DocumentUploader<DOC> uploader;

    /**
     * The list backing the adapter, replaced on each createAdapter call.
     */
    public ArrayList<DOC> adapterItems;

    public final Class<DOC> documentClass;
    /**
     * Raw type so any adapter subclass can be passed; it must have a public (Context, List)
     * constructor.
     */
    public final Class<? extends UploadDocumentAdapter> adapterClass;

    public UploadController(final Class<DOC> documentClass, final Class<? extends UploadDocumentAdapter> adapterClass) {
        this.documentClass = documentClass;
        this.adapterClass = adapterClass;
    }

    /**
     * Erzeugt den Adapter über den Konstruktor (Context, List) der Adapterklasse.
     */
    @Override
    public ADAPTER createAdapter() {
        try {
            adapterItems = new ArrayList<>();
            // getConstructor finds only a public constructor with exactly these parameter types;
            // if none exists, or creation fails, the error is rethrown unchecked.
            final Constructor<?> constructor = adapterClass.getConstructor(Context.class, List.class);
            //noinspection unchecked
            return (ADAPTER) constructor.newInstance(context, adapterItems);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public DOC createDocument() {
        try {
            // Requires a public no-argument constructor on documentClass; failures are rethrown
            // unchecked.
            return documentClass.newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getDirectory(@Nullable DOC document, String photofilename) {
        // Photos are stored in the app's external cache directory, whatever the document or file
        // name.
        return context.getExternalCacheDir().getAbsolutePath();
    }

    @Override
    public DOC prepareDocument(DOC document) {
        // Works on a deep copy, so the returned document shares no state with the one passed in.
        return ObjectCloner.deepCopy(document);
    }

    public Collection<DOC> getUnuploadedDocuments() {
        final ArrayList<DOC> ret = new ArrayList<>();
        // Walks the adapter's items, not adapterItems, and keeps those whose uploaded flag is
        // still false.
        for (int i = 0; i < adapter.getCount(); i++) {
            final UploadDocument upload = adapter.getItem(i);
            if (upload != null && !upload.isUploaded()) {
                ret.add((DOC) upload);
            }
        }
        return ret;
    }

    public Collection<DOC> getUploadResults() {
        return uploader.getUploadResults();
    }

    /**
     * Starts uploading of the document.
     *
     * @param doc the document
     */
    @Override
    public void addDocument(DOC doc) {
        // Reset so a document that is added again starts as pending at zero progress.
        doc.setUploaded(false);
        doc.setUploadProgress(0);
        super.addDocument(doc);
        // uploader is null until init has run; onUploadFinished is passed as the completion
        // callback.
        uploader.uploadDocument(doc, this::onUploadFinished);
    }

    public void onUploadFinished(DOC document) {
        // Override in child classes
    }

    @Override
    public void init() {
        super.init();
        // The guard makes repeated init calls create the uploader and apply these settings only
        // once.
        if (this.uploader == null) {
            adapter.setDragDropSortingSupported(false);
            customGalleryButtonEnabled.set(false);
            uploader = new DocumentUploader<>(this, auftragRetrofitService, deviceInfoProvider);
        }
    }

    @Override
    public void updateAddButton(Collection<DOC> documents) {
        super.updateAddButton(documents);
        // The same documents are also passed to the uploader's deleteDocuments.
        this.uploader.deleteDocuments(documents);
    }

    @Override
    public void updateActionBar(int missing, int maxPhotos) {
        super.updateActionBar(missing, maxPhotos);
        // Editing and replacing stay hidden for documents that upload on add.
        editMenuVisible.set(false);
        replaceMenuVisible.set(false);
    }

    @Override
    public void releaseResources() {
        // Cancels uploads before the base class releases its resources.
        this.stopUploading();
        super.releaseResources();
    }

    public void stopUploading() {
        // Still null if init never ran.
        if (this.uploader != null) {
            this.uploader.cancelUploads();
        }
    }
}
