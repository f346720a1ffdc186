/*
 * Shadows android.hardware.Camera so the app's camera code can run in tests. The first
 * getParameters call on each shadow adds flash, focus, area and zoom support. takePicture calls
 * the shutter callback, then hands the JPEG callback freshly encoded bytes.
 */
package de.cyrinex.tam;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.io.ByteArrayOutputStream;

/**
 * Robolectric's camera as a device with flash, autofocus on areas and zoom, whose picture callback
 * gets a real JPEG (the plain shadow hands it no bytes).
 */
@Implements(Camera.class)
public class ShadowPhotoCamera extends ShadowCamera {
    /**
     * Static, so a test can change the picture size that every later takePicture call encodes.
     */
    public static int width = 640;
    public static int height = 480;

    @RealObject
    Camera camera;
    boolean configured;

    /**
     * Encodes a solid red bitmap of the given size as a JPEG at quality 90, which gives bytes that
     * decode as a real image.
     */
    public static byte[] jpeg(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Implementation
    @Override
    protected Camera.Parameters getParameters() {
        Camera.Parameters parameters = super.getParameters();
        // The configured flag applies these settings only on the first call, so later calls never
        // set focus mode or zoom back.
        if (!configured) {
            configured = true;
            ShadowParameters shadow = Shadow.extract(parameters);
            shadow.setSupportedFlashModes("auto", "on", "off");
            shadow.setSupportedFocusModes("auto");
            shadow.setMaxNumFocusAreas(1);
            shadow.setMaxNumMeteringAreas(1);
            parameters.setFocusMode("auto");
            parameters.set("zoom-supported", "true");
            parameters.set("max-zoom", "10");
            parameters.set("zoom", "0");
        }
        return parameters;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        // The raw callback is never called; the shutter callback runs first and the JPEG callback
        // second, each only if it is non-null.
        if (shutter != null) {
            shutter.onShutter();
        }
        if (jpeg != null) {
            jpeg.onPictureTaken(jpeg(width, height), camera);
        }
    }
}
