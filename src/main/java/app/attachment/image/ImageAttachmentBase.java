/*
 * Base view model for a grid of attached documents that starts imports from the camera, a gallery
 * picker, a custom source or a system file chooser, writes the chosen data to a file in the app's
 * image directory and adds a document for it to the adapter. The importing flag blocks a second
 * import until a result, a cancellation, the end of an import or an error clears it. Importer
 * output arrives through the ImportListener callbacks, while chooser results come back through
 * onActivityResult into attachFromUri. Check changes in the list drive updateActionBar, whose
 * visibility flags gate the edit, replace and delete commands. Concrete subclasses supply document
 * and adapter types and must carry ImportImageModelConfig.
 */
package app.attachment.image;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.inject.Inject;

import de.cyrinex.android.activity.DialogActivityImpl;
import de.cyrinex.android.snippets.content.SnippetsFileProvider;
import de.cyrinex.android.snippets.doc.ImportImageModelConfig;

import app.databinding2.CameraResources;
import z2.b.a.n.list.ListViewHelper;
import app.viewmodel.BaseViewModel;
import app.list.adapter.AppLocator;
import app.list.adapter.ToastUtil;

import security.legacy.HashUtil;

import minezo.binding.Command;
import minezo.binding.observables.BooleanObservable;
import minezo.binding.observables.StringObservable;
import minezo.binding.v30.actionbar.ItemCheckedStateChangedCommand;
import minezo.binding.viewAttributes.adapterView.ItemClickedCommand;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;

import roboguice.event.Observes;
import roboguice.util.Ln;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ObjectUtils;
import roboguice.RoboGuice;

/**
 * Implementing ImportListener lets each importer built by createImporter report back through
 * onImageImported, onCancelled and onImportFinished.
 */
public abstract class ImageAttachmentBase<DOC extends Document2, ADAPTER extends DocumentGridAdapter<DOC>>
        extends BaseViewModel implements ImageImporter.ImportListener {

    /**
     * generateHash refuses any file whose content hash equals this value, so such a file never
     * reaches the adapter.
     */
    public static final String EMPTY_FILE_HASH = "da39a3ee5e6b4b0d3255bfef95601890afd80709";
    /**
     * Images that arrive as a bare stream in onImageImported have no name to take an extension
     * from, so they are always stored with this one.
     */
    public static final String DEFAULT_EXTENSION = "jpg";
    /**
     * Passed as request code to onEditDocument, and onActivityResult hands OK results carrying
     * this code to onAttachResult.
     */
    public final int id = AppLocator.instance().nextId();

    ///////////////////////
    // Aktionsleistenmenü
    ///////////////////////

    public int actionBarMenu = CameraResources.Menus.document_management_menu;
    /**
     * Set by updateActionBar to the formatted count of selected items.
     */
    public StringObservable actionBarTitle = new StringObservable();
    public BooleanObservable addButtonEnabled = new BooleanObservable(true);
    /**
     * Expanded only while the grid is empty and adding is enabled; init sets it first and
     * updateAddButton revisits it after deletions.
     */
    public BooleanObservable addButtonExpanded = new BooleanObservable(false);
    //Bild vom Gerät hinzufügen
    public BooleanObservable cameraButtonEnabled = new BooleanObservable(true);
    //Bild aus der Galerie hinzufügen
    public BooleanObservable galleryButtonEnabled = new BooleanObservable(true);
    //Bild via Custom Provider hinzufügen
    public BooleanObservable customGalleryButtonEnabled = new BooleanObservable(true);
    //Datei hinzufügen
    public BooleanObservable attachmentButtonEnabled = new BooleanObservable(true);
    /**
     * Read by the delete command as a whole, while edit and replace use only keyAt(0) and so
     * depend on the menu flags ensuring a single selection.
     */
    public SparseBooleanArray checkedItemPositions = new SparseBooleanArray();
    public BooleanObservable deleteMenuVisible = new BooleanObservable(false);
    public BooleanObservable editMenuVisible = new BooleanObservable(false);
    public BooleanObservable replaceMenuVisible = new BooleanObservable(false);
    /**
     * Runs on each check change during list action mode; once context is gone the menu state is
     * left untouched.
     */
    public ItemCheckedStateChangedCommand onActionModeItemStateChanged =
            new ItemCheckedStateChangedCommand() {
                @Override
                public void onItemCheckedStateChanged(AbsListView absListView, ActionMode
                        actionMode, int position, long ld, boolean selected) {
                    if (context != null) {
                        updateActionBar(absListView
                                .getCheckedItemCount(), position);
                    }
                }
            };
    /**
     * Opens a chooser for any openable content, answered with imageRequestCode in
     * onActivityResult; clearing pendingDocument on refusal stops a replace request from carrying
     * over to a later import.
     */
    public Command onAddAttachment = new Command() {
        @Override
        public void invoke(View view, Object... objects) {
            if (!checkAddEnabled() || importing) {
                pendingDocument = null;
                return;
            }
            // Set before launching so further taps are ignored until the result, a cancellation or
            // the catch below resets it.
            importing = true;
            Intent attachFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
            attachFileIntent.setType("*/*");
            attachFileIntent.addCategory(Intent.CATEGORY_OPENABLE);

            try {
                if (context != null) {
                    context.startActivityForResult(
                            Intent.createChooser(attachFileIntent, context
                                        .getString(CameraResources.Strings.add_attachment)),
                                            imageRequestCode);
                }
            } catch (ActivityNotFoundException ex) {
                // No app accepts the chooser intent, so onActivityResult will never run and the
                // import state must be undone here.
                pendingDocument = null;
                importing = false;
                ToastUtil.makeText(context,
                        CameraResources.Strings.install_file_manager, Toast.LENGTH_SHORT).show();
            }
        }
    };
    public Command onAddCameraImage = new Command() {
        @Override
        public void invoke(View view, Object... objects) {
            if (!checkAddEnabled() || importing) {
                return;
            }
            importing = true;
            // The importer comes with this object as listener, so its outcome can reach
            // onImageImported, onImportFinished or onCancelled.
            createImporter().launchCamera();
        }
    };
    public Command onAddGalleryImage = new Command() {
        @Override
        public void invoke(View view, Object... objects) {
            if (!checkAddEnabled() || importing) {
                return;
            }
            importing = true;
            // The gallery uses createPickerConfig directly, whereas the custom source below goes
            // through getPickerConfig, so a subclass can change only the custom source's settings.
            createImporter().configurePicker(createPickerConfig(), getMaxImages());
        }
    };
    public Command onAddCustomSourceImage = new Command() {
        @Override
        public void invoke(View view, Object... objects) {
            if (!checkAddEnabled() || importing) {
                return;
            }
            importing = true;
            createImporter().configurePicker(getPickerConfig(), getMaxImages());
        }
    };
    public Command onDeleteDocument = new Command() {
        @Override
        public void invoke(View view, Object... objects) {
            // Confirmation and removal are left to listViewHelper; its callback passes the
            // remaining collection to updateAddButton so the add button can re-expand once the
            // grid is empty.
            listViewHelper.confirmDelete(adapter,
                    checkedItemPositions,
                    collection -> updateAddButton(collection));
        }
    };
    public Command onEditImage = new Command() {
        @Override
        public void invoke(View view, Object... objects) {
            if (!canEdit()) {
                return;
            }
            // editMenuVisible, checked by canEdit, is only true when exactly one item was checked,
            // so the first key is taken as the selected position.
            int position = checkedItemPositions.keyAt(0);
            Document2 document = adapter.getItem(position);
            if (document == null) {
                return;
            }
            // The view model id is passed as request code; OK results with that code are routed to
            // onAttachResult by onActivityResult.
            onEditDocument((DOC) document, id);
        }
    };
    public Command onReplaceDocument = new Command() {
        @Override
        public void invoke(View view, Object... objects) {
            // replaceMenuVisible is only true for a single selected non-image document.
            if (!replaceMenuVisible.get()) {
                return;
            }
            int position = checkedItemPositions.keyAt(0);
            // Remembering the selected document makes attachFromUri remove it from the adapter
            // once the new file is chosen, so the new file takes its place.
            pendingDocument = adapter.getItem(position);
            // Reuses the chooser flow; if adding is disabled or an import runs, onAddAttachment
            // clears pendingDocument again and nothing is replaced.
            onAddAttachment.invoke(null);
        }
    };
    public ItemClickedCommand onShowDocPreview = new ItemClickedCommand() {
        @Override
        public void onItemClicked(AdapterView adapterView, int position, long ld) {
            // Images open the in-app pager preview, any other document is handed to an external
            // viewer.
            boolean imageClicked = adapter.isImage((Document2) adapter.getItem(position));
            if (imageClicked) {
                showImagePreview(position);
            } else {
                viewDocumentFile(position);
            }
        }
    };
    public ADAPTER adapter;
    public boolean importing;
    public DOC pendingDocument;
    public Toast errorToast;
    /**
     * File chooser request code, drawn from AppLocator in the constructor.
     */
    public final int imageRequestCode;
    @Inject
    public ListViewHelper listViewHelper;
    /**
     * This field and the two below are read from the subclass annotation and fix the importer
     * type, the storage directory name and the file name prefix.
     */
    public final Class<? extends ImageImporter> modelClass;
    public final String imageDirName;
    public final String imageFileName;

    public ImageAttachmentBase() {
        // getClass() is the concrete subclass, so the annotation must sit there; without it the
        // importer, directory and prefix are unknown and construction fails.
        ImportImageModelConfig modelConfig = getClass().getAnnotation(ImportImageModelConfig.class);
        if(modelConfig == null) {
            throw new RuntimeException("Sie müssen die Klasse mit ImportImageModelConfig-Annotation konfigurieren");
        }
        imageRequestCode = (AppLocator.instance().nextId());
        modelClass = modelConfig.model();
        imageDirName = modelConfig.imageDirName();
        imageFileName = modelConfig.imageFileName();
    }

    public abstract DOC createDocument();

    /**
     * The collection argument is not consulted; the button only expands when the grid has become
     * empty, and a non-empty grid keeps its current state.
     */
    public void updateAddButton(Collection<DOC> collection) {
        if (adapter.isEmpty()) {
            addButtonExpanded.set(addButtonEnabled.get());
        }
    }


    /**
     * A directory that cannot be created is only logged and toasted; callers carry on with their
     * write afterwards.
     */
    private void createParentDirs(File file) {
        File parentFile = file.getParentFile();
        //Verzeichnis erstellen, falls es noch nicht existiert
        if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
            Ln.e("Kann fehlende Verzeichnisse für Pfad %s nicht anlegen",
                    parentFile.getAbsolutePath());
            showAddImageError();
        }
    }

    /**
     * Deletes the file behind the old path before pointing doc at the new one, then runs
     * addDocument so the new file is hashed and handed to adapter.addOrReplace.
     */
    public void replacePath(DOC doc, String path) {
        File oldImage = FileUtils.getFile(doc.getPath());
        FileUtils.deleteQuietly(oldImage);
        doc.setPath(path);
        addDocument(doc);
    }

    public void removeDocument(DOC doc) {
        adapter.remove(doc);
    }

    public abstract ADAPTER createAdapter();

    public abstract DOC prepareDocument(DOC doc);

    /**
     * A document is only shown when its file has content and hashing succeeds; otherwise it is
     * dropped, with just generateHash's error toast if hashing failed. File.length is 0 for a
     * missing file, so a stale path is dropped the same way.
     */
    public void addDocument(DOC doc) {
        //Reihenfolge berechnen
       if (doc.getOrder() == null) {
            // Only a missing order is filled, so re-added documents keep their place; with enabled
            // items ordered 1, 4 and 2, a new document gets 5.
            doc.setOrder(nextOrder());
        }
        String path = doc.getPath();
        //Nur Dokumente mit gültigem Pfad anzeigen
        if (path != null) {
            File file = new File(path);
            if (file.length() > 0 && generateHash(doc, file)) {
                // The format is derived from the file path only after the hash succeeded.
                doc.setFormat(DocumentFormat.fromPath(file.getAbsolutePath()));
                adapter.addOrReplace(doc);
            }
        }
    }

    /**
     * Dateiendung überprüfen <br>
     *
     * @param extension Endung die überprüft wird
     * @return true, wenn die Dateiendung gültig ist
     */
    public boolean isValidType(String extension) {
        // Every extension passes by default; an override that returns false makes attachFromUri
        // show showWrongTypeError and stop.
        return true;
    }

    /**
     * Hash eines Dokuments erzeugen <br>
     *
     * @param doc  Dokument, dessen Hash erzeugt wird
     * @param file Dokumentendatei, aus dessen Inhalt der Hash erzeugt wird
     * @return true, wenn Hash erfolgreich erzeugt wurde
     */
    private boolean generateHash(DOC doc, File file) {
        String hash = null;

        try {
            hash = HashUtil.sha1OfFile(file);
            //Leerer Hash bricht den Importvorgang ab
            if (hash.equals(EMPTY_FILE_HASH)) {
                // Throwing routes the empty-file case into the same catch as read failures: toast,
                // log and return false, leaving the hash unset.
                throw new RuntimeException(String.format(
                        "File %s with length %s has empty hash %s", file.getAbsolutePath(),
                        file.length(), hash));
            }

            doc.setHash(hash);
            return true;

        } catch (Exception ex) {
            //Exception-Meldung anzeigen
            showAddImageError();
            Ln.e(ex, "Error generating image hash for %s", file.getAbsolutePath());
        }

        return false;
    }

    /**
     * Built afresh on each call from the current context, with the limit taken from getMaxImages.
     */
    public x2.c.a.d.l createPickerConfig() {
        return x2.c.a.d.l.b(context)
                .g(true)
                .q(getMaxImages())
                .v(false);
    }

    public x2.c.a.d.l getPickerConfig() {
        return createPickerConfig();
    }

    public ADAPTER getAdapter() {
        return adapter;
    }

    public void onEditDocument(DOC doc, int requestCode) {
    }

    /**
     * Joins getDirectory with buildFileName; for a prefix img and extension jpg the path is the
     * directory plus img, the nanoTime value and .jpg.
     */
    private String buildImagePath(DOC doc, String extension) {
        return FilenameUtils.concat(getDirectory(doc, imageDirName),
                buildFileName(doc, imageFileName, extension));
    }

    /**
     * The document is ignored by default, so all files share the directory for defaultType; an
     * override can place files per document.
     */
    public String getDirectory(@Nullable DOC document, String defaultType) {
        return getImageDirectory(defaultType);
    }

    /**
     * Limit passed to the picker both through its configuration and through configurePicker.
     */
    public int getMaxImages() {
        return 999;
    }

    /**
     * The document is unused by default; the name is the prefix, the current System.nanoTime
     * value, a dot and the extension.
     */
    public String buildFileName(DOC doc, String prefix, String extension) {
        return prefix
                + System.nanoTime()
                + "."
                + extension;
    }

    /**
     * Returns null without a context. A blank type falls back to the standard pictures directory
     * name; mounted external storage gives the app-specific external directory, created if needed
     * and throwing if that fails, otherwise a private internal directory from getDir.
     */
    public String getImageDirectory(String type) {
        if (context == null) {
            return null;
        }

        String imagePictureType = StringUtils.isBlank(type) ? Environment.DIRECTORY_PICTURES : type;

        if (isExternalStorageMounted()) {
            File imageDir =
                    context.getExternalFilesDir(imagePictureType);

            if (!imageDir.exists() && !imageDir.mkdirs()) {
                throw new RuntimeException(
                        "Kann den Bilderpfad nicht anlegen: "
                                + imageDir.getAbsolutePath());
            }

            return imageDir.getAbsolutePath();
        }
        return context.getDir(imagePictureType, Activity.MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * Disabled rows and null items are skipped and a null order counts as 0, so an empty grid
     * yields 1 and items ordered 2 and 7 yield 8.
     */
    public Integer nextOrder() {
        int last = 0;

        for (int i = 0; i < adapter.getCount(); i++) {
            if (!adapter.isEnabled(i)) {
                continue;
            }

            Document2 doc = adapter.getItem(i);

            if (doc == null) {
                continue;
            }

            Integer docOrder = ObjectUtils.defaultIfNull(doc.getOrder(), 0);

            if (docOrder > last) {
                last = docOrder;
            }
        }

        return ++last;
    }

    /**
     * Content URIs map their MIME type to an extension, which can be null when the type is
     * unknown; file URIs take the extension of the last path segment. A dead context or any other
     * scheme yields an empty string.
     */
    private String getUriExtension(Uri uri) {
        if (!isContextAlive()) {
            return "";
        }

        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = context.getContentResolver();
            String mimeType = cr.getType(uri);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            return mime.getExtensionFromMimeType(mimeType);
        }

        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            String path = StringUtils.defaultString(uri.getLastPathSegment(), "");
            return FilenameUtils.getExtension(path);
        }

        return "";
    }


    private boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * One toast is kept and shown again, so repeated failures within an import do not stack new
     * toasts.
     */
    private void showAddImageError() {
        if (errorToast == null) {
            errorToast = ToastUtil.makeText(context, CameraResources.Strings.add_image_error,
                    Toast.LENGTH_LONG);
        }
        errorToast.show();
    }

    public void showWrongTypeError() {
        ToastUtil.makeText(context,
                CameraResources.Strings.wrong_document_type_error, Toast.LENGTH_LONG).show();
    }

    /**
     * Shares the file through SnippetsFileProvider with a read grant and a MIME type guessed from
     * the extension. The missing-document toast appears when the context is dead, the item is null
     * or the file is gone; the return keeps it from following the no-app toast.
     */
    private void viewDocumentFile(int position) {
        Document2 doc = adapter.getItem(position);
        if (isContextAlive() && doc != null) {
            File file = new File(doc.getPath());
            if (file.exists()) {
                Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                viewIntent.setDataAndType(SnippetsFileProvider.getUriForFile(context, file),
                        MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                FilenameUtils.getExtension(file.getAbsolutePath())));
                viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (context != null && viewIntent.resolveActivity(
                        context.getPackageManager()) != null) {
                    context.startActivity(viewIntent);
                } else if (context != null) {
                    ToastUtil.makeText(context,
                            CameraResources.Strings.no_compatible_apps_for_file, Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
        ToastUtil.makeText(context, CameraResources.Strings.dokument_missing, Toast.LENGTH_LONG).show();
    }

    /**
     * Collects every image item with a path, in adapter order, and opens the pager at the clicked
     * item's index in that filtered list; with rows 0 to 3 and row 1 a PDF, clicking row 3 starts
     * at index 2.
     */
    private void showImagePreview(int position) {
        ArrayList<Document2> images = new ArrayList<>();

        //Bildpfade aller Bilder auslesen
        for (int i = 0; i < adapter.getCount(); i++) {
            Document2 doc = adapter.getItem(i);
            if (doc == null || doc.getPath() == null
                    || !adapter.isImage(doc)) {
                continue;
            }
            //auslesen
            images.add(doc);
        }

        //Bildpfad, welcher angezeigt wird, auslesen
        Document2 currentDoc = adapter.getItem(position);
        if (currentDoc == null) {
            return;
        }
        showPreviewDialog(images, images.indexOf(currentDoc));
    }

    /**
     * Aktualisiert das Aktionsleistenmenü.<br>
     *
     * @param checkedItemsCount Anzahl selektierter Bilder
     * @param checkedPosition   Position des Bildes, bei dem die Selektierung ausgelöst wurde
     */
    public void updateActionBar(final int checkedItemsCount, final int checkedPosition) {
        // The menu flags depend on the item whose check state just changed together with the total
        // count, not on the types of all checked items.
        Document2 doc = adapter.getItem(checkedPosition);
        if (doc == null) {
            return;
        }

        boolean isImage = adapter.isImage(doc);

        actionBarTitle.set(getString(CameraResources.Strings.items_selected, checkedItemsCount));
        //Ersetzen-Menü nur anzeigen, wenn genau ein Nicht-Bild-Dokument selektiert ist
        replaceMenuVisible.set(checkedItemsCount == 1 && !isImage);
        //Bearbeiten-Menü nur anzeigen, wenn genau ein Bild-Dokument selektiert ist
        editMenuVisible.set(checkedItemsCount == 1 && isImage);
        //Löschen-Menü nur anzeigen, wenn Dokumente selektiert sind
        deleteMenuVisible.set(checkedItemsCount > 0);
    }

    /**
     * Shows a toast and refuses unless exactly one image was selected, as recorded by
     * updateActionBar.
     */
    private boolean canEdit() {
        if (!editMenuVisible.get()) {
            Toast.makeText(context,
                            CameraResources.Strings.edit_images_disabled, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Any pending replacement is removed from the adapter before the new document and its
     * destination path are built.
     */
    private void attachFromUri(Uri uri) {
        String extension = getUriExtension(uri);
        if (!isValidType(extension)) {
            showWrongTypeError();
            return;
        }
        if (pendingDocument != null) {
            removeDocument(pendingDocument);
        }
        //Dokument erzeugen und pfad setzen
        DOC newDocument = createDocument();
        File dest = new File(buildImagePath(newDocument, extension));
        newDocument.setPath(dest.getAbsolutePath());
        try {
            // kopieren
            createParentDirs(dest);
            if (context != null) {
                // Images go to the importer's compressImage, with this object as listener, instead
                // of being copied to dest; only other files are copied and added here.
                if (getAdapter().isImage(newDocument)) {
                    ImageImporter importer = createImporter();
                    importer.compressImage(uri, importer.getQuality(), true);
                } else {
                    IOUtils.copy(context
                            .getContentResolver().openInputStream(uri),
                            new FileOutputStream(dest));
                    addDocument(newDocument);
                }
            }
        } catch (IOException e) {
            Ln.e(e);
            ToastUtil.makeText(context,
                            CameraResources.Strings.add_attachment_error, Toast.LENGTH_LONG).show();
            // Clears the import state right away; onActivityResult's finally block clears it as
            // well afterwards.
            resetState();
        }
    }
    /////////
    // Hooks
    /////////

    public void resetState() {
        pendingDocument = null;
        importing = false;
    }

    /**
     * Receives OK results whose request code equals id, for example after onEditDocument.
     */
    public void onAttachResult(Intent intent) {
        // Hook only
    }

    // Live zyklus Kram
    @Override
    public void releaseResources() {
        // With adapter null, later importer callbacks return early in onImageImported instead of
        // touching a released grid.
        listViewHelper = null;
        adapter = null;
        super.releaseResources();
    }

    /**
     * Opens a dialog activity that hosts the preview pager with the given images and start index,
     * sized by the preview dimension resources.
     */
    public void showPreviewDialog(ArrayList<Document2> images, int startPosition) {
        // Argumente setzen
        Bundle args = ImagePreviewPagerFragmentImpl.newBuilder()
                .setPosition(startPosition)
                .setImages(images)
                .args();
        DialogActivityImpl.forContext(context)
                .setFragmentClass(ImagePreviewPagerFragmentImpl.class)
                .setFragmentArgs(args)
                .setWidth(CameraResources.DimenIds.imagePreviewWidth)
                .setHeight(CameraResources.DimenIds.imagePreviewHeight)
                .start();

    }

    @Override
    public void init() {
        // The adapter is created only once, so repeated init calls keep the current items.
        if (adapter == null) {
            adapter = createAdapter();
            //Button aufklappen, solange noch keine Dokumente vorhanden sind
            addButtonExpanded.set(adapter.isEmpty() && addButtonEnabled.get());
        }
    }

    /**
     * Every activity result passes through here, so the request code selects the branch; any
     * result that is not OK clears the import state whichever request it answers.
     */
    public void onActivityResult(@Observes roboguice.activity.event.OnActivityResultEvent activityResult) {
        boolean resultOk = activityResult.getResultCode() == Activity.RESULT_OK;

        if (resultOk) {
            //Ergebnis für Anhänge auslesen
            if (activityResult.getRequestCode() == id) {
                onAttachResult(activityResult.getData());
            }

            if (activityResult.getRequestCode() == imageRequestCode) {
                try {
                    //Über den Chooser ausgewählte Datei anhängen
                    Uri image = activityResult.getData().getData();
                    attachFromUri(image);
                } finally {
                    pendingDocument = null;
                    importing = false;
                }
            }
        } else {
            resetState();
        }
    }

    @Override
    public void onCancelled() {
        // Only importing is cleared; pendingDocument is left as it was.
        importing = false;
    }

    @Override
    public void onImageImported(InputStream imageData) {
        BufferedOutputStream out;

        try {

            // Late callbacks after releaseResources or without a context are dropped without
            // writing a file.
            if (context == null || adapter == null) {
                //Kontext oder Adapter bereits freigegeben
                return;
            }

            //Dokument erzeugen und pfad setzen
            DOC newDocument = createDocument();
            // A new document gets its path before the file is written, so addDocument can hash the
            // same file.
            newDocument.setPath(buildImagePath(newDocument, DEFAULT_EXTENSION));
            File dest = new File(newDocument.getPath());
            //Verzeichnis anlegen, falls fehlt
            createParentDirs(dest);
            //Datei in einen Output-Stream wandeln, um später die Daten hineinzuschreiben
            out = new BufferedOutputStream(new FileOutputStream(dest, false));
            //Bilddaten in den Output-Stream kopieren und schließen
            IOUtils.copyLarge(imageData, out);
            IOUtils.closeQuietly(out);

            // An empty file still goes to addDocument, which drops it because its length is 0, so
            // this toast is the only sign of failure.
            if (dest.length() == 0) {
                showAddImageError();
            }

            addDocument(newDocument);
        } catch (Exception e) {
            Ln.e(e);
            showAddImageError();
        }
    }

    @Override
    public void onImportFinished() {
        importing = false;
    }

    /**
     * Shows the same disabled text as canEdit when adding is switched off.
     */
    public boolean checkAddEnabled() {
        if (!addButtonEnabled.get()) {
            Toast.makeText(context,
                            CameraResources.Strings.edit_images_disabled, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Each call builds a new importer of modelClass from the RoboGuice injector and registers this
     * object as its listener.
     */
    private ImageImporter createImporter() {
        ImageImporter imageImporter = RoboGuice.getInjector(context).getInstance(modelClass);
        imageImporter.setListener(this);
        return imageImporter;
    }
}
