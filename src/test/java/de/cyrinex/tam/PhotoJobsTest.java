/*
 * Drives the whole app under Robolectric through each way a photo or file gets into it, and checks
 * the saved files and the views that show them. Every test begins with loginToMain, which fills
 * the login form and waits for the main screen; openIdCard or openAttachments then reach the
 * screen under test. Activities the app starts are answered by hand: the camera screen is clicked
 * through, and the gallery picker and file chooser get result intents. returnResult then carries
 * each result back to the activity that asked. The back and front cameras registered before each
 * test are cleared after it, and saved images are measured by their decoded bounds.
 */
package de.cyrinex.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.ActionMode;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.exifinterface.media.ExifInterface;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;

import app.attachment.image.Document2;
import app.attachment.image.ImagePreviewPagerFragmentImpl;
import app.camera2.CameraPreferences;
import de.cyrinex.android.activity.DialogActivityImpl;
import de.cyrinex.android.snippets.camera.SimpleCameraActivityImpl;
import de.cyrinex.tam.activity.login.LoginActivity_;
import de.cyrinex.tam.activity.main.MainActivity_;
import uk.co.senab.photoview.PhotoView;

/** The photo jobs, each from the screen that opens it: ID card, in-app camera, attachments, preview. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowPhotoCamera.class)
public class PhotoJobsTest {
    /**
     * Made anew before each test and stopped after it; the helpers use it to launch the app, wait
     * for activities and wait on conditions with a timeout in milliseconds.
     */
    AppDriver driver;

    @Before
    public void startBackEnd() throws Exception {
        driver = new AppDriver();
        // Ids 0 and 1 get a back and a front camera, so screens that choose a camera by facing
        // find both.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // The front camera sits at id 1, the value of CAMERA_FACING_FRONT, which is why the
        // ID-card test can compare the last opened id with that constant.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    @After
    public void stopBackEnd() {
        // ShadowCamera keeps its camera infos statically, so they are dropped here; otherwise the
        // next test would start with them already added.
        ShadowCamera.clearCameraInfo();
        driver.stop();
    }

    MainActivity_ loginToMain() {
        // The Android ID is set before launch, and the ID-card test expects the same value as the
        // client id it shows.
        Settings.Secure.putString(driver.app.getContentResolver(), Settings.Secure.ANDROID_ID, "4711");
        AccountManager.get(driver.app).addAccountExplicitly(StartChainTest.ACCOUNT, "4711", null);
        driver.launch();
        // Each await waits up to 10000 ms for an activity of that class; the login screen must
        // come first, and the main screen only after the button click.
        LoginActivity_ login = driver.awaitActivity(LoginActivity_.class, 10000);
        ((EditText) login.findViewById(R.id.login)).setText("agent");
        ((EditText) login.findViewById(R.id.password)).setText("geheim");
        login.findViewById(R.id.loginButton).performClick();
        return driver.awaitActivity(MainActivity_.class, 10000);
    }

    /** The ID card, opened from the name in the main screen's drawer header. */
    DialogActivityImpl openIdCard() {
        MainActivity_ main = loginToMain();
        ((NavigationView) main.findViewById(R.id.navigationView)).getHeaderView(0).findViewById(R.id.user).performClick();
        // The name in the drawer header opens the ID card as a separate dialog activity.
        return driver.awaitActivity(DialogActivityImpl.class, 10000);
    }

    /** The attachment grid of a problem report: the second tab of the dialog the own order's card menu opens. */
    DialogActivityImpl openAttachments() {
        // TransitionsTest serves only as a helper here: its UI steps are pointed at this test's
        // driver and logged-in main screen. Its select, openCard, pick and followCopy steps then
        // reach the problem report form.
        TransitionsTest flow = new TransitionsTest();
        flow.ui.driver = driver;
        flow.ui.main = loginToMain();
        flow.ui.select(R.id.eigene);
        flow.ui.openCard(5);
        flow.pick("Problem melden");
        DialogActivityImpl form = (DialogActivityImpl) flow.ui.followCopy();
        ((ViewPager) form.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The second pager page holds the attachments; 300 ms of idling lets the switch finish
        // before views on it are looked up by text.
        driver.idleFor(300);
        return form;
    }

    /** Hands the result of a finished activity back to the one that started it. */
    void returnResult(Activity finished, Activity caller) {
        // The result is read only once the finished activity is finishing, after waiting up to
        // 5000 ms.
        driver.idleUntil(finished::isFinishing, 5000);
        // Robolectric's receiveResult finds the request code by the intent the caller started,
        // which is the finished activity's own intent, so onActivityResult gets the code it asked
        // with.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // From here on the driver treats the caller as the shown activity again.
        driver.current = caller;
        // A condition that holds at once, with no timeout, only gives the caller a chance to
        // handle the result before the test goes on.
        driver.idleUntil(() -> true, 0);
    }

    /** Answers the image picker the caller started with the given image, as the system picker would. */
    void pickFromGallery(Activity caller, File image) {
        // The order of the two pops matters: the first started intent is the in-app picker the
        // caller opened, and the second is the system request that picker then makes.
        Activity picker = driver.start(shadowOf(driver.app).getNextStartedActivity());
        Intent system = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, system.getAction());
        // The picker gets a file URI as if the system picker had chosen the image; returnResult
        // then passes the picker's own result on to the caller.
        shadowOf(picker).receiveResult(system, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        returnResult(picker, caller);
    }

    SimpleCameraActivityImpl openCamera(DialogActivityImpl idCard) {
        // The take-picture menu item opens the in-app camera screen, whose camera must already be
        // open.
        shadowOf(idCard).clickMenuItem(R.id.takePicture);
        SimpleCameraActivityImpl camera = driver.awaitActivity(SimpleCameraActivityImpl.class, 10000);
        assertNotNull(camera.camera);
        return camera;
    }

    static File jpegFile(File dir, int width, int height, int exifOrientation) throws Exception {
        // The nano time makes each name unique, so several picks in one test write separate files.
        File file = new File(dir, "photo" + System.nanoTime() + ".jpg");
        Files.write(file.toPath(), ShadowPhotoCamera.jpeg(width, height));
        // The orientation tag is written into the saved file, so the app sees the image as turned
        // by that amount.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(exifOrientation));
        exif.saveAttributes();
        return file;
    }

    static int[] bounds(File file) {
        // Only the bounds are decoded, no pixels; a file that cannot be decoded leaves -1 for both
        // sides.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        return new int[] {options.outWidth, options.outHeight};
    }

    static View withText(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        // found.get(0) throws if no view shows the text, so a missing button fails the test at
        // this point.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void idCardShowsTheUserAndTakesANewPhotoWithTheCamera() {
        DialogActivityImpl idCard = openIdCard();
        // The card shows years with two digits, so 2000 is taken off the current year.
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 2000);
        assertEquals(idCard.getString(R.string.digital_ausweis_title), idCard.getSupportActionBar().getTitle());
        String texts = driver.visibleTexts();
        assertTrue(texts, texts.contains("Anna Agentin\n"));
        assertTrue(texts, texts.contains(idCard.getString(R.string.digital_ausweis_validitiy_from_to, "01.01." + year, "31.12." + year)));
        assertTrue(texts, texts.contains(idCard.getString(R.string.digital_ausweis_client_id, "4711")));
        assertTrue(texts, texts.contains("12." + year));

        SimpleCameraActivityImpl camera = openCamera(idCard);
        // The ID card takes its photos with the front camera.
        assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
        camera.findViewById(R.id.shutterButton).performClick();
        // Reporting a successful autofocus lets the shutter press go on to the picture; the apply
        // button then ends the screen with RESULT_OK.
        shadowOf(camera.camera).invokeAutoFocusCallback(true, camera.camera);
        camera.findViewById(R.id.applyImageButton).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        returnResult(camera, idCard);

        File avatar = new File(driver.app.getFilesDir(), "avatar.jpg");
        // The saved avatar keeps the width of the picture the shadow camera delivers, so it is not
        // scaled down on this path.
        assertEquals(ShadowPhotoCamera.width, bounds(avatar)[0]);
        assertNotNull(((ImageView) idCard.findViewById(R.id.foto)).getDrawable());
    }

    @Test
    public void cameraFocusesZoomsFlashesAndRetakes() {
        SimpleCameraActivityImpl camera = openCamera(openIdCard());
        Camera.Parameters parameters = camera.camera.getParameters();
        // no supported size reaches 1280x960: the largest picture, the preview of its shape
        assertEquals(800, parameters.getPictureSize().width);
        assertEquals(640, parameters.getPreviewSize().width);
        assertEquals(80, parameters.getJpegQuality());

        View flash = camera.findViewById(R.id.flashModeButton);
        // One click moves the flash from its starting mode, auto, to on; the mode is set on the
        // camera and also kept in the camera preferences.
        flash.performClick();
        assertEquals("on", camera.camera.getParameters().getFlashMode());
        assertEquals("on", new CameraPreferences(camera).flashMode().get());

        camera.findViewById(R.id.exposureButton).performClick();
        SeekBar exposure = camera.findViewById(R.id.exposureBar);
        assertEquals(View.VISIBLE, exposure.getVisibility());
        // Two steps up the bar give an exposure compensation of 2, both on the camera and in the
        // preferences.
        exposure.setProgress(exposure.getProgress() + 2);
        assertEquals(2, camera.camera.getParameters().getExposureCompensation());
        assertEquals(2, (int) new CameraPreferences(camera).exposure().get());

        View preview = camera.cameraSurface;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, make a tap, which asks for autofocus
        // with one focus area.
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        preview.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        assertTrue(shadowOf(camera.camera).hasRequestedAutoFocus());
        assertEquals(1, camera.camera.getParameters().getFocusAreas().size());
        shadowOf(camera.camera).invokeAutoFocusCallback(true, camera.camera);
        // The focus shape is shown once the autofocus reports success.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.focusShape).getVisibility());

        // A detector with its scale factor fixed at 1.5 stands for a two-finger spread. It is
        // handed straight to the listener instead of going through touch events, and the zoom is
        // expected at 1 after one such spread.
        ScaleGestureDetector spread = new ScaleGestureDetector(camera, camera.cameraFragment.touchFocusListener.scaleListener) {
            @Override
            public float getScaleFactor() {
                return 1.5f;
            }
        };
        camera.cameraFragment.touchFocusListener.scaleListener.onScale(spread);
        assertEquals(1, camera.camera.getParameters().getZoom());

        // focus is ready: the shutter takes the picture at once; cancel goes back to the live view
        camera.findViewById(R.id.shutterButton).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.imagePreview).getVisibility());
        camera.findViewById(R.id.cancelImageButton).performClick();
        assertEquals(View.VISIBLE, camera.findViewById(R.id.surfaceContainer).getVisibility());
        assertTrue(shadowOf(camera.camera).isPreviewing());

        // the screen is built anew from its saved state (as after a restart): it keeps one camera view
        camera = (SimpleCameraActivityImpl) driver.controllers.get(driver.controllers.size() - 1).recreate().get();
        assertEquals(1, camera.getSupportFragmentManager().getFragments().size());
        // The camera surface must be attached to a parent in the rebuilt screen.
        assertNotNull(camera.cameraSurface.getParent());
    }

    @Test
    public void idCardPhotoFromTheGalleryIsTurnedUprightAndReplacedAfterAsking() throws Exception {
        DialogActivityImpl idCard = openIdCard();
        shadowOf(idCard).clickMenuItem(R.id.importPicture);
        // The first gallery photo, upright at 400x300, becomes the avatar without a question and
        // keeps its width of 400.
        pickFromGallery(idCard, jpegFile(driver.app.getCacheDir(), 400, 300, ExifInterface.ORIENTATION_NORMAL));
        File avatar = new File(driver.app.getFilesDir(), "avatar.jpg");
        assertEquals(400, bounds(avatar)[0]);

        shadowOf(idCard).clickMenuItem(R.id.importPicture);
        pickFromGallery(idCard, jpegFile(driver.app.getCacheDir(), 400, 300, ExifInterface.ORIENTATION_ROTATE_90));
        // Because an avatar already exists, the second pick first asks whether to change the
        // photo.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(idCard.getString(R.string.digital_ausweis_confirm_change_foto),
                ((android.widget.TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The photo tagged as turned by 90 degrees is saved upright, so 400x300 becomes 300 wide
        // and 400 high; the test waits up to 5000 ms for the file to change.
        driver.idleUntil(() -> bounds(avatar)[0] == 300, 5000);
        assertEquals(400, bounds(avatar)[1]);
    }

    @Test
    public void attachmentsComeFromCameraGalleryAndFilesAndShowInTheGrid() throws Exception {
        DialogActivityImpl form = openAttachments();
        GridView grid = findGrid(form);

        // The camera button hands off to the system camera. The test writes a 2000x1500 JPEG into
        // the output URI the app put in the intent and returns RESULT_OK with no data, as camera
        // apps do when an output URI is given.
        withText(form, R.string.attachment_camera).performClick();
        Intent capture = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        try (OutputStream out = driver.app.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(ShadowPhotoCamera.jpeg(2000, 1500));
        }
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
        // The grid shows the photo only after it has been stored; the test waits up to 10000 ms.
        driver.idleUntil(() -> grid.getCount() == 1, 10000);
        Document2 photo = (Document2) grid.getItemAtPosition(0);
        assertTrue(photo.getPath(), photo.getPath().matches(".*/problem\\d+\\.jpg"));
        // The 2000x1500 capture is stored 1280 wide, a scale of 0.64.
        assertEquals(1280, bounds(new File(photo.getPath()))[0]);

        withText(form, R.string.attachment_gallery).performClick();
        // A gallery photo tagged as turned by 90 degrees is stored upright, so its 400x300 becomes
        // 300 wide.
        pickFromGallery(form, jpegFile(driver.app.getCacheDir(), 400, 300, ExifInterface.ORIENTATION_ROTATE_90));
        driver.idleUntil(() -> grid.getCount() == 2, 10000);
        assertEquals(300, bounds(new File(((Document2) grid.getItemAtPosition(1)).getPath()))[0]);

        File pdf = new File(driver.app.getCacheDir(), "report.pdf");
        // The file needs only a PDF header, since the copy is compared with it byte for byte.
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        withText(form, R.string.attachment_file).performClick();
        Intent chooser = shadowOf(driver.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        driver.idleUntil(() -> grid.getCount() == 3, 10000);
        Document2 file = (Document2) grid.getItemAtPosition(2);
        assertTrue(file.getPath(), file.getPath().endsWith(".pdf"));
        assertEquals("%PDF-1.4", new String(Files.readAllBytes(new File(file.getPath()).toPath())));
        // a document opens in another app, through the file provider; here there is none
        grid.performItemClick(null, 2, grid.getItemIdAtPosition(2));
        assertEquals(form.getString(R.string.no_compatible_apps_for_file), ShadowToast.getTextOfLatestToast());

        // remove: check two items, delete from the action mode, confirm
        grid.setItemChecked(0, true);
        // Checking items 0 and 2 selects the camera photo and the PDF, leaving the gallery photo.
        grid.setItemChecked(2, true);
        // GridView does not expose its action mode, so the private field is read by reflection.
        ActionMode mode = ReflectionHelpers.getField(grid, "mChoiceActionMode");
        assertEquals(form.getString(R.string.items_selected, 2), mode.getTitle().toString());
        // With two items checked, the edit action is hidden.
        assertFalse(mode.getMenu().findItem(R.id.documentEdit).isVisible());
        mode.getMenu().performIdentifierAction(R.id.documentDelete, 0);
        // Gives the delete action one pass, so the confirm dialog fragment has been added before
        // it is looked up by its tag.
        driver.idleUntil(() -> true, 0);
        DialogFragment confirm = (DialogFragment) form.getSupportFragmentManager().findFragmentByTag("confirm_delete");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, only the gallery photo stays, now at position 0 and still 300 wide.
        driver.idleUntil(() -> grid.getCount() == 1, 5000);
        assertEquals(300, bounds(new File(((Document2) grid.getItemAtPosition(0)).getPath()))[0]);
    }

    /** The grid above the add buttons. */
    static GridView findGrid(Activity activity) {
        // The grid is found through the layout as the first child of the camera button's
        // grandparent, so a change to that nesting breaks the lookup.
        return (GridView) ((ViewGroup) withText(activity, R.string.attachment_camera).getParent().getParent()).getChildAt(0);
    }

    @Test
    public void previewPagesThroughTheAttachedImages() throws Exception {
        DialogActivityImpl form = openAttachments();
        // Two small upright images are picked in turn, so the grid holds two.
        for (int i = 0; i < 2; i++) {
            withText(form, R.string.attachment_gallery).performClick();
            pickFromGallery(form, jpegFile(driver.app.getCacheDir(), 40, 30, ExifInterface.ORIENTATION_NORMAL));
        }
        GridView grid = findGrid(form);
        driver.idleUntil(() -> grid.getCount() == 2, 10000);
        // Clicking the second image opens the preview on it: the pager starts at item 1 and the
        // title counts 2 of 2.
        grid.performItemClick(grid.getChildAt(1), 1, grid.getItemIdAtPosition(1));
        DialogActivityImpl preview = (DialogActivityImpl) driver.follow();
        assertTrue(preview.getSupportFragmentManager().getFragments().get(0) instanceof ImagePreviewPagerFragmentImpl);
        ViewPager pager = preview.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(preview.getString(R.string.image_preview_x_from_y, 2, 2), preview.getSupportActionBar().getTitle());
        PhotoView page = (PhotoView) pager.getChildAt(1).findViewById(R.id.imageView);
        // The page's image loads after the page is shown, so the test waits up to 10000 ms for its
        // drawable.
        driver.idleUntil(() -> page.getDrawable() != null, 10000);
        // Paging back changes the title to 1 of 2.
        pager.setCurrentItem(0);
        assertEquals(preview.getString(R.string.image_preview_x_from_y, 1, 2), preview.getSupportActionBar().getTitle());
        // The home button ends the preview.
        shadowOf(preview).clickMenuItem(android.R.id.home);
        assertTrue(preview.isFinishing());
    }
}
