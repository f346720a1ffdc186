/*
 * Tests the photo rules one call at a time, with no screens. Each test builds its own inputs, size
 * lists from sizes and solid blue JPEG bytes of a chosen quality from jpeg, and compares the
 * results with fixed numbers. Native graphics mode makes Bitmap encoding and decoding real, which
 * the scaling and quality checks rely on. The camera passed to selectSize is a ShadowCamera
 * registered inside the test.
 */
package de.cyrinex.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import androidx.exifinterface.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.attachment.image.DocumentFormat;
import app.camera.CameraOrientation;
import app.camera.CameraSizeSelector;
import app.camera2.CameraPreferences;
import app.device.BitmapLoader;
import app.device.ImageSizeEstimator;
import app.util.collections2.Size;
import de.cyrinex.android.snippets.camera.FlashModeButton;

/** The rules under the photo jobs: size selection, orientation, scaling, quality, formats, flash cycle. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoRulesTest {

    /**
     * Values are read as width, height pairs; with an odd count the integer division drops the
     * last value.
     */
    static List<Size> sizes(int... widthsAndHeights) {
        Size[] sizes = new Size[widthsAndHeights.length / 2];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = new Size(widthsAndHeights[2 * i], widthsAndHeights[2 * i + 1]);
        }
        return Arrays.asList(sizes);
    }

    @Test
    public void cameraSizeIsTheSupportedOneClosestAboveTheWishWithItsShape() {
        // the nearest width at or above the wish among sizes of its shape
        assertEquals(new Size(1600, 1200), CameraSizeSelector.findBestSize(new Size(1280, 960), sizes(640, 480, 2048, 1536, 1600, 1200, 1920, 1080), false));
        // no size of its shape: the nearest width at or above, whatever the shape
        assertEquals(new Size(1600, 1200), CameraSizeSelector.findBestSize(new Size(1280, 720), sizes(640, 480, 1600, 1200), false));
        // none big enough: the largest
        assertEquals(new Size(800, 600), CameraSizeSelector.findBestSize(new Size(1280, 960), sizes(320, 240, 800, 600, 640, 480), false));
        // for the preview (gallery selection) smaller sizes count too
        assertEquals(new Size(640, 480), CameraSizeSelector.findBestSize(new Size(700, 525), sizes(640, 480, 1600, 1200), true));
        // For the picture the same wish and list give the larger size, since smaller sizes don't
        // count there.
        assertEquals(new Size(1600, 1200), CameraSizeSelector.findBestSize(new Size(700, 525), sizes(640, 480, 1600, 1200), false));

        Camera.CameraInfo info = new Camera.CameraInfo();
        ShadowCamera.addCameraInfo(0, info);
        Camera camera = Camera.open(0);
        Size exact = new Size(640, 480);
        // An exactly supported size comes back as the very wish object, which assertSame checks.
        assertSame(exact, CameraSizeSelector.selectSize(exact, Arrays.asList(camera.new Size(320, 240), camera.new Size(640, 480)), false));
        try {
            CameraSizeSelector.selectSize(exact, Collections.emptyList(), false);
            // An AssertionError is not an IllegalArgumentException, so if the call returns, this
            // error escapes the catch and fails the test.
            throw new AssertionError("an empty list is refused");
        } catch (IllegalArgumentException expected) {
            // refused
        }
    }

    @Test
    public void photoRotationFollowsTheCameraAndTheDevice() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // The expected values fit (orientation + rotation) mod 360 for the back camera and
        // (orientation − rotation) mod 360 for the front one: 90 + 270 gives 0, and 270 − 90 gives
        // 180.
        assertEquals(90, CameraOrientation.getCaptureRotation(back, 0));
        assertEquals(0, CameraOrientation.getCaptureRotation(back, 270));
        assertEquals(270, CameraOrientation.getCaptureRotation(front, 0));
        assertEquals(180, CameraOrientation.getCaptureRotation(front, 90));
        // For the preview they fit (orientation − rotation) mod 360 for the back camera, so 90 −
        // 90 gives 0. For the front camera they fit 360 minus (orientation + rotation), mod 360,
        // so 270 + 0 gives 90 and 270 + 90 gives 0.
        assertEquals(90, CameraOrientation.getPreviewDisplayOrientation(back, 0));
        assertEquals(0, CameraOrientation.getPreviewDisplayOrientation(back, 90));
        assertEquals(90, CameraOrientation.getPreviewDisplayOrientation(front, 0));
        assertEquals(0, CameraOrientation.getPreviewDisplayOrientation(front, 90));
    }

    static byte[] jpeg(int width, int height, int quality) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The bitmap is filled with a single color; only the size and quality of the encoded JPEG
        // matter to the tests.
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }

    @Test
    public void imagesAreDecodedScaledAndTurnedAsTheirDataSays() throws Exception {
        BitmapLoader loader = new BitmapLoader(RuntimeEnvironment.getApplication().getResources());
        byte[] photo = jpeg(2000, 1500, 90);
        // For 1280x960, 2000/2 is already below 1280, so there is no subsampling, and scaleToFit
        // shrinks both sides by 0.64 to exactly 1280x960.
        Bitmap fitted = loader.decodeScaledBytes(photo, new Size(1280, 960));
        assertEquals(1280, fitted.getWidth());
        assertEquals(960, fitted.getHeight());
        // sampled by the largest power of two that still covers the target
        assertEquals(500, loader.decodeBytesSampled(photo, new Size(500, 375)).getWidth());
        assertEquals(1000, loader.decodeBytesSampled(photo, new Size(600, 375)).getWidth());

        // The expected size is 2000x1500 divided by the factor 2; three bytes that are no image
        // give 0x0.
        assertEquals(new Size(1000, 750), ImageSizeEstimator.calculateSize(photo, 2));
        assertEquals(new Size(0, 0), ImageSizeEstimator.calculateSize(new byte[] {1, 2, 3}, 1));

        // the quality a JPEG was saved with; 100 for anything else
        assertEquals(50, loader.readJpegQuality(new ByteArrayInputStream(jpeg(64, 48, 50))));
        assertEquals(90, loader.readJpegQuality(new ByteArrayInputStream(jpeg(64, 48, 90))));
        // The first two bytes are not the JPEG start marker, so 100 comes back at once.
        assertEquals(100, loader.readJpegQuality(new ByteArrayInputStream("not a jpeg".getBytes())));

        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "turned.jpg");
        java.nio.file.Files.write(file.toPath(), jpeg(40, 30, 90));
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
        exif.saveAttributes();
        // The 270-degree orientation tag is read back as 270 through
        // ExifInterface.getRotationDegrees.
        assertEquals(270f, loader.getRotationFromPath(file.getPath()), 0f);
    }

    @Test
    public void documentFormatComesFromTheExactExtensionOrName() {
        // Only exact lower-case extensions are recognised: ".jpeg", an upper-case "PDF" and a path
        // with no extension all give UNBEKANNT.
        assertEquals(DocumentFormat.JPEG, DocumentFormat.fromPath("/sdcard/problem123.jpg"));
        assertEquals(DocumentFormat.PDF, DocumentFormat.fromPath("report.pdf"));
        assertEquals(DocumentFormat.UNBEKANNT, DocumentFormat.fromPath("photo.jpeg"));
        assertEquals(DocumentFormat.UNBEKANNT, DocumentFormat.fromExtension("PDF"));
        assertEquals(DocumentFormat.UNBEKANNT, DocumentFormat.fromPath("noextension"));
        // fromName matches the constant's own name, so a plain extension such as "png" is not
        // found.
        assertEquals(DocumentFormat.WORD2K7, DocumentFormat.fromName("WORD2K7"));
        assertEquals(DocumentFormat.UNBEKANNT, DocumentFormat.fromName("png"));
    }

    @Test
    public void flashCyclesAutoOnOffAndCameraPrefsAreNamedAfterTheActivity() {
        FlashModeButton button = new FlashModeButton(RuntimeEnvironment.getApplication());
        assertEquals("auto", button.getMode());
        // Starting from auto, clicks run through on and off and back to auto.
        button.performClick();
        assertEquals("on", button.getMode());
        button.performClick();
        assertEquals("off", button.getMode());
        button.performClick();
        assertEquals("auto", button.getMode());
        button.setMode("not supported");
        button.performClick();
        // A mode outside the cycle stays as it is after a click.
        assertEquals("not supported", button.getMode());
        button.setMode("torch");
        // Setting torch is expected to read back as off.
        assertEquals("off", button.getMode());

        // The preferences name is expected to be the application class name given here, for the
        // application context.
        assertEquals("app.TamApplication", CameraPreferences.relativeClassName(RuntimeEnvironment.getApplication()));
    }
}
