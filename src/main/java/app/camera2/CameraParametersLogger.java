package app.camera2;

import android.hardware.Camera;

import g3.c.a.a.u0;
import g3.c.a.c.w;
import g3.h.e;

/**
 * Writes camera parameters as key/value pairs, for example after a camera error.
 */
public class CameraParametersLogger {

    public static u0<Camera.Size, String> sizeToString = new u0<Camera.Size, String>() {
        @Override
        public String transform(Camera.Size item) {
            // A 1920 by 1080 size gives "1920x1080".
            return String.format("%sx%s", item.width, item.height);
        }
    };

    public static void logParameters(Camera.Parameters parameters) {
        try {
            e.f("_flashMode", parameters.getFlashMode());
            e.f("_jpegQuality", String.valueOf(parameters.getJpegQuality()));
            e.f("_exposure", String.valueOf(parameters.getExposureCompensation()));

            e.f("_pictureSize", sizeToString.transform(parameters.getPictureSize()));
            // Lists all supported sizes as comma-separated entries, e.g. "1920x1080, 1280x720".
            e.f("_supportedPictureSizes", w.z0(g3.c.a.a.i.l(parameters.getSupportedPictureSizes(), sizeToString), ", "));

            e.f("_previewSize", sizeToString.transform(parameters.getPreviewSize()));
            e.f("_supportedPreviewSizes", w.z0(g3.c.a.a.i.l(parameters.getSupportedPreviewSizes(), sizeToString), ", "));

        } catch (Exception ignored) {

        }
    }
}
