/*
 * Copies the camera's flash mode, JPEG quality, exposure compensation and picture and preview
 * sizes into the SLF4J MDC, so later log entries on the same thread carry them as context;
 * onCameraError calls it after a camera failure. Sizes are written as width x height, e.g.
 * 1920x1080, and size lists are joined with ", ".
 */
package app.camera2;

import android.hardware.Camera;

import org.apache.commons.collections4.Transformer;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;
import org.apache.commons.collections4.CollectionUtils;

public class CameraParametersLogger {

    public static Transformer<Camera.Size, String> sizeToString = new Transformer<Camera.Size, String>() {
        @Override
        public String transform(Camera.Size item) {
            return String.format("%sx%s", item.width, item.height);
        }
    };

    public static void logParameters(Camera.Parameters parameters) {
        // Any failure while reading the parameters is swallowed, so this call never throws back
        // into the error path; keys already set before the failure stay in the MDC.
        try {
            MDC.put("_flashMode", parameters.getFlashMode());
            MDC.put("_jpegQuality", String.valueOf(parameters.getJpegQuality()));
            MDC.put("_exposure", String.valueOf(parameters.getExposureCompensation()));

            MDC.put("_pictureSize", sizeToString.transform(parameters.getPictureSize()));
            MDC.put("_supportedPictureSizes", StringUtils.join(CollectionUtils.collect(parameters.getSupportedPictureSizes(), sizeToString), ", "));

            MDC.put("_previewSize", sizeToString.transform(parameters.getPreviewSize()));
            MDC.put("_supportedPreviewSizes", StringUtils.join(CollectionUtils.collect(parameters.getSupportedPreviewSizes(), sizeToString), ", "));

        } catch (Exception ignored) {

        }
    }
}
