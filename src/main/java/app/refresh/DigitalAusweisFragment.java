/*
 * Shows a digital ID card for the user held in userHolder. On view setup it fills in the name, a
 * validity range covering the current calendar year, and the device's ANDROID_ID, then shows the
 * stored photo. A new photo comes either from the camera, which writes into tempFile, or from the
 * chain on l, which is started with galleryRequestCode. Both results come back through
 * onImportFromCamera as activity-result events. confirmAndSavePhoto asks before replacing an
 * existing preview. savePhoto then rotates the file in place, stores its bytes through userHolder
 * and redraws the photo.
 */
package app.refresh;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.attachment.image.CameraIntentBuilder;
import app.device.BitmapLoader;
import app.dialog.ConfirmDialogFragment;
import app.list.adapter.AppLocator;
import app.util.collections2.Size;

import com.google.inject.Inject;

import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.UserHolder;
import de.cyrinex.tam.domain.User;


import j3.g.b;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;
import org.androidannotations.annotations.ViewById;

import roboguice.event.Observes;
import roboguice.util.Ln;

import x2.c.a.d.l;
import x2.c.a.d.t;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;

@EFragment(R.layout.digital_ausweis)
@OptionsMenu(R.menu.digital_ausweis_menu)
public class DigitalAusweisFragment extends b {

    /**
     * Both codes are drawn one after the other from AppLocator's counter when the class
     * initialises; onImportFromCamera compares each result's request code against these two to
     * tell camera results from gallery results.
     */
    public static final int cameraRequestCode = AppLocator.getInstance().nextRequestCode();
    public static final int galleryRequestCode = AppLocator.getInstance().nextRequestCode();

    @Inject
    public UserHolder userHolder;
    @Inject
    public BitmapLoader imageHelper;

    @ViewById(R.id.foto)
    public ImageView photoView;

    @ViewById(R.id.lightLine)
    public View lightLineView;

    @ViewById(R.id.mainCard)
    public CardView cardView;

    @ViewById(R.id.endOfValidity)
    public TextView endOfValidityView;

    @ViewById(R.id.name)
    public TextView nameView;

    @ViewById(R.id.validity)
    public TextView validityView;

    @ViewById(R.id.id)
    public TextView idView;

    /**
     * File the camera writes into for the current capture; it is null until the first takePicture,
     * replaced on each capture, and deleted in onDestroyView.
     */
    public File tempFile;

    private void setupViews() {
    }

    @SuppressLint("HardwareIds")
    @AfterViews
    public void fillCard() {
        setupViews();
        // Runs once the views are bound; in DigitalAusweisFragmentImpl it is called from
        // onViewChanged. getUser's result is dereferenced without a check, so a user must be held
        // at this point.
        User user = userHolder.getUser();

        showUserPhoto();
        nameView.setText(String.format("%s %s", user.getVorname(), user.getNachname()));

        // two-digit year, valid for the current calendar year
        Calendar currentDate = Calendar.getInstance();
        // The year minus 2000 is inserted with %s, so no zero padding is added: a difference of 5
        // prints as "12.5" and "01.01.5".
        int currentYearDigits = currentDate.get(Calendar.YEAR) - 2000;

        endOfValidityView.setText(String.format(Locale.getDefault(), "12.%s", currentYearDigits));
        // Start and end of the range are the first and last day of the same year, both built from
        // currentYearDigits.
        validityView.setText(getString(R.string.digital_ausweis_validitiy_from_to,
                String.format("01.01.%s", currentYearDigits),
                String.format("31.12.%s", currentYearDigits)));

        // ANDROID_ID comes from secure settings; the SuppressLint on the method covers this read.
        idView.setText(getString(R.string.digital_ausweis_client_id, Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID)));
    }

    @OptionsItem(R.id.importPicture)
    public void pickImagesFromGallery() {
        // The chain ends with galleryRequestCode, the code onImportFromCamera matches before
        // reading the "selectedImages" list from the result intent.
        l
                .b(getActivity())
                .g(true)
                .q(1)
                .w()
                .t(t.ALL)
                .v(false)
                .y(galleryRequestCode);
    }

    @OptionsItem(R.id.takePicture)
    public void takePicture() {
        try {
            // Drops the previous capture first, so repeated captures leave at most one temp file;
            // deleteQuietly tolerates a null or missing file.
            FileUtils.deleteQuietly(tempFile);
            // The file lands in the app's external Downloads directory, named from nanoTime with a
            // ".tmp" suffix. An IOException here or below is only logged, and no camera is
            // started.
            tempFile = File.createTempFile(
                    String.valueOf(System.nanoTime()),
                    ".tmp",
                    getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
            Uri fileUri = Uri.fromFile(tempFile);

            Intent cameraIntent = new CameraIntentBuilder()
                    .from(getActivity())
                    .setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .setTitle(80)
                    .setFormat(new Size(1280, 960))
                    .setUri(fileUri)
                    .build();

            // Started on the activity rather than the fragment, so the result reaches the
            // activity, and this fragment sees it through the observed OnActivityResultEvent.
            getActivity().startActivityForResult(cameraIntent, cameraRequestCode);
        } catch (IOException e) {
            Ln.e(e);
        }
    }

    @Override
    public void onDestroyView() {
        // Removes the last capture file when the view is torn down, before the subclass clears its
        // view fields.
        FileUtils.deleteQuietly(tempFile);
        super.onDestroyView();
    }

    /**
     * Receives every activity result; results that are not RESULT_OK, and request codes other than
     * the two above, are ignored.
     */
    public void onImportFromCamera(@Observes roboguice.activity.event.OnActivityResultEvent event) {
        if (event.getResultCode() == Activity.RESULT_OK) {
            if (event.getRequestCode() == cameraRequestCode) {
                // The camera wrote straight into tempFile, so that file is used and the result
                // intent's data is not read.
                confirmAndSavePhoto(tempFile);
            } else if (event.getRequestCode() == galleryRequestCode) {

                // Only the first selected entry is used; the value of its c() is passed to new
                // File as a path.
                ArrayList<x2.c.a.g.b> images = event.getData().getParcelableArrayListExtra("selectedImages");
                if (!images.isEmpty()) {
                    File foto = new File(images.get(0).c());
                    confirmAndSavePhoto(foto);
                }
            }
        }
    }

    private void confirmAndSavePhoto(final File file) {
        // True only when the user has a photo object whose preview byte array is non-null and
        // non-empty; an empty preview counts as having no photo.
        boolean replaceExisting = userHolder.getUser().getFoto() != null && ArrayUtils.isNotEmpty(userHolder.getUser().getFoto().getPreview());

        if (replaceExisting) {
            ConfirmDialogFragment dialog = new ConfirmDialogFragment();
            dialog
                    .setMessageId(R.string.digital_ausweis_confirm_change_foto)
                    .setPositiveButtonListener((dialogInterface, i) -> savePhoto(file))
                    .showSafely(getFragmentManager());
        } else {
            // Nothing would be overwritten, so the photo is saved without a dialog.
            savePhoto(file);
        }
    }

    private void savePhoto(File file) {
        // A null or missing file is skipped without any message.
        if (file != null && file.exists()) {
            try {
                // Rotation rewrites the file before it is read, so the stored bytes are already
                // turned.
                rotateImage(file);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file));
                IOUtils.copy(inputStream, outputStream);
                IOUtils.closeQuietly(outputStream);
                IOUtils.closeQuietly(inputStream);
                // The whole file content is stored; showUserPhoto then reads the image back
                // through getUserFoto.
                userHolder.setUserPhoto(outputStream.toByteArray());
                showUserPhoto();
            } catch (IOException e) {
                Ln.e(e);
            }
        }
    }

    private void rotateImage(File file) {
        try {
            // Only a positive rotation causes re-encoding; at 0 the file keeps its original bytes
            // and format.
            float rotation = imageHelper.getRotationFromPath(file.getPath());

            if (rotation > 0) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                Matrix matrix = new Matrix();
                matrix.preRotate(rotation);

                // rotate the Bitmap
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                // The source bitmap is recycled as soon as the rotated copy exists, so it is not
                // used after this point.
                bitmap.recycle();

                // save the rotated Bitmap
                BufferedOutputStream fileOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                // Overwrites the same file as JPEG at quality 70. A 90 or 270 degree turn swaps
                // width and height.
                rotated.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
                fileOutputStream.close();
                rotated.recycle();
            }
        } catch (IOException e) {
            Ln.e(e);
        }
    }

    private void showUserPhoto() {
        Bitmap userPhoto = userHolder.getUserFoto();
        // With no stored photo, the ImageView keeps whatever it showed before.
        if (userPhoto != null) {
            photoView.setImageBitmap(userPhoto);
        }
    }
}
