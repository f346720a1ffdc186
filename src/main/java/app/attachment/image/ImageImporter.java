package app.attachment.image;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.inject.Inject;

import de.cyrinex.android.snippets.content.SnippetsFileProvider;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.api.BackgroundExecutor;

import roboguice.event.Observes;
import roboguice.util.Ln;

import x2.c.a.d.t;

import app.attachment.R;
import app.device.BitmapLoader;
import app.device.ImageSizeEstimator;
import app.list.adapter.AppLocator;
import app.list.adapter.ToastUtil;
import app.util.collections2.Size;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import com.bumptech.glide.Glide;
import android.content.ComponentCallbacks2;

/**
 * An image importer lets the user choose one or more images either from his image gallery or take an image with his
 * photo camera. After a the selection or the photo has been taken the image will be compressed and a stream the
 * compressed image is
 * emitted to this importer's {@link ImportListener}.
 */
@EBean
public abstract class ImageImporter {

  public static final String LOAD_WORKER_ID = "loadWorker";
  public static final String COMPRESS_WORKER_ID = "compressWorker";

  public interface ImportListener {

    /**
     * Called when an image has been imported (from the gallery, by the camera or by a file lookup).<br> The {@link
     * java.io.InputStream} will be consumed during the method lifetime. After returning control to the caller, it will
     * be dropped. Make a local copy if you want to hold on to it.
     *
     * @param imageStream
     *     The input stream of the attached image.
     */
    void onImageImported(InputStream imageStream);

    /**
     * Called when an image import has finished. The {@link #onImageImported(InputStream)} method will be called before
     * this method's call, if images have been selected that way. If no image has been imported, {@link #onCancelled()}
     * will be called instead.
     */
    void onImportFinished();

    /**
     * Called when due to any reason the image import has been cancelled. This will be called any time, the user has not
     * attached an image. This includes exiting the gallery intent without any selection and also any error that occured
     * when selecting the image from the gallery.
     */
    void onCancelled();
  }

  @Inject
  public BitmapLoader imageHelper;
  @Inject
  public Activity context;
  /**
   * Each importer instance takes two distinct request codes, so results from another importer on
   * the same activity are ignored by the request-code checks below.
   */
  public final int pickRequestCode = AppLocator.getAppComponent().nextRequestCode();
  public final int cameraRequestCode = AppLocator.getAppComponent().nextRequestCode();
  public Uri captureUri;

  /**
   * Reference to the file is removed directly after the image is imported.
   */
  public File tempFile;
  public ImportListener listener;
  public Toast toast;

  public void configurePicker(x2.c.a.d.l sourceBuilder, int selection) {
    // With more than one allowed selection the builder is switched to the multi-select path;
    // otherwise a single image is picked.
    if (selection > 1) {
      sourceBuilder.t(t.NONE).r();
    } else {
      sourceBuilder.t(t.ALL).w();
    }

    sourceBuilder.y(pickRequestCode);
  }

  public abstract void onImageError(Throwable e);

  public abstract void onOutOfMemory(OutOfMemoryError e);

  /**
   * Sets the {@link ImportListener} for this common.
   *
   * @param listener
   *     Listener to set.
   */
  public void setListener(ImportListener listener) {
    this.listener = listener;
  }

  public void onImportFromCameraOrGallery(@Observes roboguice.activity.event.OnActivityResultEvent event) {
    if (event.getRequestCode() == pickRequestCode) {
      ArrayList<x2.c.a.g.b> selectedImages;
      // A cancelled pick or an empty selection list both end in onCancelled, so the listener
      // always gets exactly one terminal call.
      if (event.getResultCode() == Activity.RESULT_OK
          && !(selectedImages = event.getData().getParcelableArrayListExtra("selectedImages")).isEmpty()) {
        // Only the last image passes fire=true, so onImportFinished or onCancelled fires once
        // after all images of the selection, not once per image.
        boolean remoteSeen = false;
        for (int i = 0; i < selectedImages.size(); i++) {
          String path = selectedImages.get(i).c();
          // Remote paths, and any local path after one, go through the load worker first and are
          // then handed to compressImage in order; other local paths go straight to compression.
          if (path.startsWith("http") || path.startsWith("ftp") || remoteSeen) {
            remoteSeen = true;
            loadImage(path, i == selectedImages.size() - 1);
          } else {
            compressImage(Uri.fromFile(new File(path)), getQuality(), i == selectedImages.size() - 1);
          }
        }
      } else if (listener != null) {
        listener.onCancelled();
      }
      Glide.get(context).trimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
    }
    if (event.getRequestCode() == cameraRequestCode) {
      if (event.getResultCode() == Activity.RESULT_OK) {
        compressImage(captureUri, getQuality(), true);
      } else {
        // The capture file is removed on a cancelled camera result, because no compression step
        // will run to delete it later.
        deleteTempFile();
        if (listener != null) {
          listener.onCancelled();
        }
      }
    }
  }

  /**
   * Starts an {@link Intent} to capture an image and save it to a temporary file in the external cache directory.
   * After returning to the app from the intent, the image will be imported asynchronously and emitted through this
   * importer's {@link ImportListener}.
   */
  public void launchCamera() {
    try {

      // The file name uses System.nanoTime() as prefix so repeated captures get distinct temp
      // files in the external cache directory.
      tempFile = File.createTempFile(String.valueOf(System.nanoTime()), ".tmp", context.getExternalCacheDir());
      captureUri = SnippetsFileProvider.getUriForFile(context, tempFile);

      // The read and write grant flags are passed through setRequestCode; for CameraIntentBuilder
      // they end up in the builder's flags call, so the camera activity can write captureUri.
      Intent intent = createIntentBuilder()
          .from(context)
          .setRequestCode(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
          .setTitle(getQuality())
          .setFormat(getImageOptions())
          .setUri(captureUri)
          .build();
      context.startActivityForResult(intent, cameraRequestCode);
    } catch (IOException e) {
      Ln.e(e);
      onImageError(e);
    }
  }

  public IntentBuilder createIntentBuilder() {
    return new CameraIntentBuilder();
  }

  /**
   * Background work is cancelled before the context fields are cleared, so running workers see
   * null references instead of a destroyed activity.
   */
  public final void onDestroyContext(@Observes roboguice.activity.event.OnDestroyEvent event) {
    // Serielle Hintergrundtasks abbrechen, wenn diese Activity beendet wird
    BackgroundExecutor.cancelAll(COMPRESS_WORKER_ID, true);
    BackgroundExecutor.cancelAll(LOAD_WORKER_ID, true);
    listener = null;
    // Kontextabhaengige Komponenten freigeben
    context = null;
    imageHelper = null;
    toast = null;
  }

  public abstract Size getImageOptions();

  public abstract int getQuality();

  /**
   * All compressions run on one serial queue, so multi-image selections are processed one after
   * another in selection order.
   */
  @Background(id = COMPRESS_WORKER_ID, serial = "compress")
  public void compressImage(Uri uri, int quality, boolean fire) {
    File compressed = null;
    try {
      compressed = File.createTempFile("image_import", ".jpg");
      Bitmap image = decodeBitmap(uri);

      if (image == null) {
        showError();
        notifyImported(null, fire);
        return;
      }

      // Interruption is checked between the expensive steps so a cancelled worker stops early,
      // recycles the bitmap and still reports a null result.
      if (Thread.interrupted()) {
        notifyImported(null, fire);
        image.recycle();
        return;
      }

      image = rotateBitmap(uri, image);

      if (image == null) {
        showError();
        notifyImported(null, fire);
        return;
      }

      if (Thread.interrupted()) {
        notifyImported(null, fire);
        image.recycle();
        return;
      }

      // For captured temp files and JPEG sources the quality is additionally capped by the
      // quality the source stream was saved with.
      if (needsReencode(uri)) {
        int sourceQuality = imageHelper.readJpegQuality(context.getContentResolver().openInputStream(uri));
        quality = Math.min(sourceQuality, quality);
      }
      // Bitmap.compress accepts quality 0 to 100, so values above 100 are clamped here.
      quality = Math.min(quality, 100);

      BufferedOutputStream os = new BufferedOutputStream(new FileOutputStream(compressed));
      image.compress(Bitmap.CompressFormat.JPEG, quality, os);
      IOUtils.closeQuietly(os);
      image.recycle();
      // A result is emitted only when the worker was not interrupted, the importer is still
      // attached (imageHelper not cleared) and the written file is non-empty.
      if (!Thread.interrupted() && imageHelper != null && compressed.length() != 0L) {
        notifyImported(compressed, fire);
      } else {
        notifyImported(null, fire);
      }

    } catch (OutOfMemoryError e) {
      onOutOfMemory(e);
      notifyImported(null, fire);
    } catch (IOException e) {
      onImageError(e);
      Ln.e(e, "Bild komprimieren");
      notifyImported(null, fire);
    } finally {
      Ln.d(
          "Free Memory: %sMb von %sMb",
          ImageSizeEstimator.availableMemory() / 1024 / 1024,
          Runtime.getRuntime().maxMemory() / 1024 / 1024);
    }
  }

  private boolean needsReencode(Uri uri) {
    // True for the camera's own temp file and for any source recognised as JPEG.
    return isTempCaptureUri(uri) || !isNotJpeg(uri);
  }

  private boolean isNotJpeg(Uri uri) {
    // File URIs are checked by extension only, so a ".jpeg" extension counts as not JPEG here.
    if (uri.getScheme().equals("file")) {
      String extension = FilenameUtils.getExtension(uri.getPath());
      return !extension.equalsIgnoreCase("jpg");
    } else {
      Cursor cursor =
          context.getContentResolver()
              .query(uri, new String[] {MediaStore.Images.Media.MIME_TYPE}, null, null, null);
      if (cursor != null && cursor.moveToNext() && cursor.getColumnCount() > 0) {
        String mimeType = cursor.getString(0);
        boolean isNotJpeg = !mimeType.equalsIgnoreCase("image/jpeg");
        cursor.close();
        return isNotJpeg;
      }
      // When the MIME type cannot be read the source is treated as not JPEG.
      return true;
    }
  }

  public Bitmap decodeBitmap(Uri imageUri) throws IOException {
    Size scale = getImageOptions();
    // File URIs are decoded directly from disk; other URIs are read fully into memory through the
    // content resolver before scaled decoding.
    if (imageUri.getScheme().equals("file")) {
      return imageHelper.decodeScaledFile(new File(imageUri.getPath()), scale);
    }

    final InputStream is = context.getContentResolver().openInputStream(imageUri);
    byte[] imageData = IOUtils.toByteArray(is);
    return imageHelper.decodeScaledBytes(imageData, scale);
  }

  private Bitmap rotateBitmap(Uri uri, Bitmap image) throws IOException {
    // Rotationsparameter bestimmen
    float rotation = isTempCaptureUri(uri)
        ? imageHelper.getRotationFromPath(tempFile.getAbsolutePath())
        : imageHelper.getExifRotation(context, uri);
    rotation = correctRotation(image, rotation);
    // A new bitmap is created only for non-zero rotation, and the unrotated original is recycled
    // right after to free its memory.
    if (rotation != 0) {
      Matrix m = new Matrix();
      m.preRotate(rotation);
      Bitmap rotatedImage = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, true);
      image.recycle();
      image = rotatedImage;
    }
    return image;
  }

  /**
   * Hook for subclasses to adjust the detected rotation; the default keeps it unchanged.
   */
  public float correctRotation(Bitmap bitmap, float rotation) {
    return rotation;
  }

  /**
   * Called in the last step of image import. Notifies the listener and converts the emitted file into an input stream,
   * which is emitted to the listener of this importer.
   *
   * @param stream
   *     the compressed image file, or null if the import failed
   * @param fire
   *     whether the listener is told that the import has finished or was cancelled
   */
  @UiThread
  public void notifyImported(@Nullable File stream, boolean fire) {
    if (listener != null) {
      if (stream != null) {
        BufferedInputStream bis = null;
        try {
          // The stream is only valid during onImageImported; it is closed and the file deleted in
          // finally right after the call.
          bis = new BufferedInputStream(new FileInputStream(stream));
          listener.onImageImported(bis);
        } catch (FileNotFoundException e) {
          Ln.e(e);
        } finally {
          IOUtils.closeQuietly(bis);
          FileUtils.deleteQuietly(stream);
        }
      }
      if (fire) {
        if (stream != null) {
          listener.onImportFinished();
        } else {
          listener.onCancelled();
        }
      }
    }
    // The capture temp file is dropped after every notification, also when no listener is
    // attached.
    deleteTempFile();
  }

  /**
   * REUSE runs the body directly when already on the UI thread instead of posting it.
   */
  @UiThread(propagation = UiThread.Propagation.REUSE)
  public void showError() {
    if (context != null) {
      // Das Toast wird wiederverwendet
      if (toast == null) {
        // One toast is created lazily and reused, so repeated errors replace one another instead
        // of stacking.
        toast = ToastUtil.makeText(context, R.string.add_image_error, Toast.LENGTH_LONG);
      }
      toast.show();
    }
  }

  @Background(id = LOAD_WORKER_ID, serial = "load")
  public void loadImage(String uri, boolean fire) {
    try {
      // The download blocks this worker thread until the file is available; any failure ends the
      // import with a null result.
      File file = uri.startsWith("http") || uri.startsWith("ftp")
          ? Glide.with(context).asFile().load(uri).submit().get()
          : new File(uri);
      compressImage(Uri.fromFile(file), getQuality(), fire);
    } catch (Exception e) {
      onImageError(e);
      Ln.e(e, "Bild komprimieren");
      notifyImported(null, fire);
    }
  }

  private boolean isTempCaptureUri(Uri uri) {
    // Matches only while the capture file still exists, so after deleteTempFile or manual removal
    // the URI is treated as an ordinary source.
    return uri.equals(captureUri) && tempFile != null && tempFile.exists();
  }

  private void deleteTempFile() {
    if (tempFile != null && !(FileUtils.deleteQuietly(tempFile))) {
      Ln.w("Konnte temor\u00e4re Datei %s nicht l\u00f6schen", tempFile.getAbsolutePath());
    }
    tempFile = null;
    captureUri = null;
  }
}
