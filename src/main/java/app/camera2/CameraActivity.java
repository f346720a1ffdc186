/*
 * Runs a full-screen capture screen on the legacy android.hardware.Camera API. On resume it opens
 * the camera whose facing matches the cameraFacing extra, configures it from preferences and
 * intent extras, and attaches it to a CameraSurface inside CameraFragment. capturePhoto
 * autofocuses unless focusReady is set; takePicture then keeps the JPEG bytes in jpegData and
 * switches the fragment to snapshot view. From there showLiveView returns to the preview, or
 * finishWithSnapshot writes the bytes to outputUri and finishes. The camera is released in onPause
 * and reopened in onResume, and the takingPicture and focusReady flags gate repeated capture
 * requests.
 */
package app.camera2;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import de.cyrinex.android.snippets.camera.CameraSurface;
import de.cyrinex.android.snippets.camera.FlashModeButton;

import org.apache.commons.collections4.KeyValue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.WindowFeature;
import org.androidannotations.annotations.sharedpreferences.Pref;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import roboguice.util.Ln;

import app.list.adapter.ToastUtil;
import app.camera.CameraOrientation;
import app.camera.CameraSizeSelector;
import app.databinding2.CameraResources;
import app.dialog.OkDialogFragment;
import app.ui.base.BaseActivity;
import app.util.collections2.Size;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.collections4.keyvalue.DefaultKeyValue;

/**
 * Implements Thread.UncaughtExceptionHandler so that a crash on any thread first releases the
 * camera and then hands over to the handler that was installed before.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
@EActivity
@WindowFeature(value = {Window.FEATURE_NO_TITLE})
@Fullscreen
@RuntimePermissions
public class CameraActivity extends BaseActivity implements Thread.UncaughtExceptionHandler {
    // Stores flash mode and exposure between sessions; configureCamera reads both and falls back
    // to auto flash and an exposure of 0 when nothing is stored.
    @Pref
    public CameraPreferences prefs;

    // Compared with CameraInfo.facing in findCamera; defaults to the back camera.
    @Extra("cameraFacing")
    public int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    @Extra("output")
    public Uri outputUri;

    // Clamped to 1..100 in configureCamera before it is used as JPEG quality, so 150 becomes 100
    // and 0 becomes 1.
    @Extra("imageQuality")
    public int imageQuality = 70;

    // If either bound is positive, configureCamera picks picture and preview sizes for these
    // bounds; with both at 0 the camera keeps its own sizes.
    @Extra("maxResolutionX")
    public int maxResolutionX;

    @Extra("maxResolutionY")
    public int maxResolutionY;

    // Filled by findCamera for the camera that was opened; used to build the surface and to
    // compute the capture rotation.
    public Camera.CameraInfo cameraInfo;

    // Set while a capture is in progress so takePicture ignores further calls; resetFocus clears
    // it once the JPEG arrives or the capture fails.
    public boolean takingPicture;
    public byte[] jpegData;

    // The handler that was active before onCreate; restored in onDestroy and in uncaughtException.
    public Thread.UncaughtExceptionHandler previousExceptionHandler;
    // True after onResume and false after onSaveInstanceState; onCameraError shows its dialog only
    // while this is true, because fragment transactions after the state is saved are not allowed.
    public boolean resumed;

    // Sperrt die aktuelle Bildschirmausrichtung
    private void setLandscapeOrientation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
    }

    // Null whenever the camera is released (onPause, a failed capture, an uncaught exception);
    // ensureCameraOpen opens it again.
    public Camera camera;
    public CameraSurface cameraSurface;
    public CameraFragment cameraFragment;

    // Creates the surface only once and gives it to the fragment; on later opens the existing
    // surface gets the new camera and is shown again, undoing the GONE set in onPause.
    private void attachSurface() {
        if (cameraSurface == null) {
            cameraSurface = new CameraSurface(this, camera, cameraInfo);
            cameraFragment.setSurface(cameraSurface);
        } else {
            cameraSurface.setCamera(camera);
            cameraSurface.setVisibility(View.VISIBLE);
        }
    }

    private void releaseCamera() {
        // The field is set to null after release so ensureCameraOpen can tell that it must reopen
        // the camera.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    // Logs the error together with the current camera parameters where they can be read, then
    // offers a dialog whose OK button cancels the activity.
    private void onCameraError(Exception ex, Camera camera) {

        Ln.e(ex);

        Camera.Parameters parameters = null;
        // Reading the parameters has its own try block because the camera may already be unusable
        // at this point.
        try {
            if (camera != null)
                parameters = camera.getParameters();
        } catch (Throwable t) {
            Ln.e(t);
        }

        if (parameters != null)
            CameraParametersLogger.logParameters(parameters);

        if (resumed) {
            new OkDialogFragment()
                .setTitleId(CameraResources.StringIds.camera_initialization_error_title)
                .setMessageId(CameraResources.StringIds.camera_initialization_error_message)
                .setPositiveButtonListener((dialog, which) -> {
                    setResult(RESULT_CANCELED);
                    finish();
                }).showSafely(getSupportFragmentManager());
        }
    }

    // Streams the captured JPEG bytes into the stream the content resolver opens for outputUri; an
    // IOException propagates to finishWithSnapshot.
    private void saveSnapshot() throws IOException {

        IOUtils.copyLarge(new ByteArrayInputStream(jpegData), getContentResolver().openOutputStream(outputUri));
    }

    // Sets the JPEG rotation from the camera's mounting and the fragment's device orientation just
    // before a capture; if this fails it is only logged, and the picture is taken without the new
    // rotation.
    private void applyRotation() {
        if (cameraFragment != null && cameraInfo != null) {

            int rotation = CameraOrientation.getCaptureRotation(
                    cameraInfo,
                    cameraFragment.deviceOrientation);

            try {
                Camera.Parameters parameters = camera.getParameters();
                parameters.setRotation(rotation);
                camera.setParameters(parameters);
            } catch (Exception ex) {
                Ln.e(ex);
            }
        }
    }

    public boolean focusReady;

    // Clears both capture flags so the next capturePhoto starts a fresh focus, cancels any running
    // autofocus and hides the focus indicator.
    private void resetFocus(Camera camera) {
        focusReady = false;

        takingPicture = false;

        if (camera != null) {
            camera.cancelAutoFocus();
            cameraFragment.showFocusState(CameraFragment.FocusState.INVISIBLE);
        }
    }

    // Builds one Parameters object from preferences and extras and applies it with a single
    // setParameters call; an exception there goes to onCameraError, and the fragment is still
    // updated afterwards.
    private void configureCamera() {
        Camera.Parameters parameters = camera.getParameters();

        if (parameters.isZoomSupported())
            parameters.setZoom(0);

        // An unsupported stored mode is set to off on the camera and shown as NOT_SUPPORTED on the
        // fragment's flash button.
        String flashMode = prefs.flashMode().getOr(Camera.Parameters.FLASH_MODE_AUTO);
        boolean supported = isFlashModeSupported(parameters, flashMode);
        parameters.setFlashMode(supported ? flashMode : Camera.Parameters.FLASH_MODE_OFF);

        int quality = Math.min(imageQuality, 100);
        quality = Math.max(1, quality);

        parameters.setJpegQuality(quality);

        // A single positive bound is enough, e.g. maxResolutionX 1920 with maxResolutionY 0; the
        // preview size is then chosen against the picture size just selected, not against the raw
        // bounds.
        if (maxResolutionX > 0 || maxResolutionY > 0) {
            Size requestSize = new Size(maxResolutionX, maxResolutionY);
            Size pictureSize = CameraSizeSelector.selectSize(requestSize, parameters.getSupportedPictureSizes(), false);
            parameters.setPictureSize(pictureSize.width, pictureSize.height);

            Size previewSize = CameraSizeSelector.selectSize(pictureSize, parameters.getSupportedPreviewSizes(), true);
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }

        // A range of 0..0 means the device has no exposure compensation, so the stored value is
        // applied only when a range exists; ExposureControl uses the same test.
        if (parameters.getMinExposureCompensation() != 0 || parameters.getMaxExposureCompensation() != 0)
            parameters.setExposureCompensation(prefs.exposure().getOr(0));

        try {
            camera.setParameters(parameters);
        } catch (Exception ex) {
            onCameraError(ex, camera);
        }

        cameraFragment.updateCameraParams();

        cameraFragment.setFlashMode(supported
                ? flashMode
                : FlashModeButton.Mode.NOT_SUPPORTED.getValue());
    }

    // Returns at once if a capture is already in progress. The JPEG callback stops the preview,
    // keeps the bytes, resets the focus state and shows the snapshot.
    private void takePicture(final Camera camera) {

        if (takingPicture)
            return;

        takingPicture = true;

        try {
            applyRotation();

            camera.takePicture(() -> {
            }, null, (data, camera1) -> {

                cameraSurface.stopPreview();

                jpegData = data;

                resetFocus(camera1);

                cameraFragment.showSnapshot(data);

                cameraFragment.setViewMode(CameraFragment.ViewMode.SNAPSHOT_VIEW);
            });
        } catch (Exception ex) {
            // After a failure the camera is released and the surface dropped, so ensureCameraOpen
            // builds both again instead of reusing a camera in an unknown state.
            Ln.e(ex);
            ToastUtil.makeText(this, CameraResources.StringIds.camera_take_picture_error_message, Toast.LENGTH_LONG).show();
            resetFocus(camera);

            releaseCamera();
            cameraSurface = null;
            ensureCameraOpen();
        }
    }

    // Opens the camera only when none is held; any failure is logged and rethrown as an unchecked
    // RuntimeException.
    private void ensureCameraOpen() {
        if (camera == null) {
            try {
                openCamera();
            } catch (Exception ex) {
                Ln.e(ex, "Connect to camera service");
                throw new RuntimeException(ex);
            }
        }
    }

    // Returns the first camera whose facing matches cameraFacing. If none matches, the index of
    // the last camera checked is used, so two back cameras and a wanted front camera give index 1.
    // With zero cameras the key stays null.
    private KeyValue<Integer, Camera.CameraInfo> findCamera() {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Integer index = null;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, cameraInfo);

            if (cameraInfo.facing == cameraFacing) {
                index = i;
                break;
            }
            index = i;
        }

        return new DefaultKeyValue<>(index, cameraInfo);
    }

    // getSupportedFlashModes returns null when the device offers no flash setting, so the null
    // check comes first.
    private boolean isFlashModeSupported(Camera.Parameters parameters, String flashMode) {
        return parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(flashMode);
    }


    // The order matters: cameraInfo must be set before configureCamera and attachSurface, and the
    // parameters are applied before the surface starts using the camera. Throws if findCamera
    // found no camera.
    @NeedsPermission(Manifest.permission.CAMERA)
    public void openCamera() {

        KeyValue<Integer, Camera.CameraInfo> it = findCamera();
        if (it.getKey() == null)
            throw new RuntimeException("Keine Kamera gefunden");

        cameraInfo = it.getValue();

        camera = Camera.open(it.getKey());

        configureCamera();

        // Driver errors reported after opening go to onCameraError; the two known error codes are
        // turned into exceptions for the log.
        camera.setErrorCallback((error, camera1) -> {
            Exception ex = null;
            if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
                ex = new RuntimeException("media server died");
            } else if (error == Camera.CAMERA_ERROR_UNKNOWN) {
                ex = new RuntimeException("Camera Driver Error");
            }

            onCameraError(ex, camera1);
        });

        attachSurface();
    }

    // Called when the CAMERA permission is refused; the screen closes with RESULT_CANCELED.
    @OnPermissionDenied(Manifest.permission.CAMERA)
    public void onCameraPermissionDenied() {
        Toast.makeText(this, CameraResources.StringIds.camera_permission_denied_error, Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    // Leaves snapshot view and restarts the preview that the JPEG callback stopped; cameraSurface
    // must already exist.
    public void showLiveView() {
        cameraFragment.setViewMode(CameraFragment.ViewMode.LIVE_VIEW);
        cameraSurface.startPreview();
    }

    // Called by ExposureControl on each seek bar change; the value must lie within the camera's
    // minimum and maximum exposure compensation.
    public void setExposureCompensation(int exposure) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setExposureCompensation(exposure);
        camera.setParameters(parameters);
    }

    // A mode the camera does not support is ignored without notice, and the current mode stays.
    public void setFlashMode(String flashMode) {
        Camera.Parameters cameraParameters;
        cameraParameters = camera.getParameters();
        if (isFlashModeSupported(cameraParameters, flashMode)) {
            cameraParameters.setFlashMode(flashMode);
            camera.setParameters(cameraParameters);
        }
    }

    // With focusReady set, the picture is taken at once. Otherwise autofocus runs first, and the
    // picture is taken whatever the focus result, with the indicator showing success or failure.
    // The autofocus step is skipped while a capture is in progress, and a null camera makes the
    // call do nothing.
    public void capturePhoto() {
        if (camera != null) {
            if (focusReady) {
                takePicture(camera);
                return;
            }

            if (!takingPicture) {
                autoFocus((success, camera) -> {
                    cameraFragment.showFocusState(success
                            ? CameraFragment.FocusState.SUCCESSFUL
                            : CameraFragment.FocusState.FAILED);

                    takePicture(camera);
                });
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the previous handler so uncaught errors still reach it after the camera is
        // released.
        previousExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        setLandscapeOrientation();

        // Adds the fragment under the "cameraFragment" tag only if none was restored with the
        // saved state.
        cameraFragment = (CameraFragment) getSupportFragmentManager().findFragmentByTag("cameraFragment");
        if (cameraFragment == null) {
            cameraFragment = CameraFragment2.newBuilder()
                    .build();

            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, cameraFragment, "cameraFragment")
                    .commit();
        }
    }

    @Override
    public void onDestroy() {
        // Restores the previous handler so the process-wide handler no longer refers to this
        // finished activity.
        Thread.setDefaultUncaughtExceptionHandler(previousExceptionHandler);
        super.onDestroy();
    }

    @Override
    public void onPause() {

        // Stops the preview and hides the surface before the camera is released; attachSurface
        // shows it again on the next open.
        if (cameraSurface != null) {
            cameraSurface.stopPreview();
            cameraSurface.setVisibility(View.GONE);
        }


        // Released on every pause and reopened in onResume.
        releaseCamera();

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Set before the camera is opened so that errors during opening can already show the
        // dialog.
        resumed = true;

        ensureCameraOpen();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        resumed = false;
    }

    // Always finishes. The result is RESULT_OK only after a successful save and RESULT_CANCELED on
    // an IOException; without an output Uri it stays at the activity's default.
    public void finishWithSnapshot() {

        try {
            if (outputUri != null) {
                saveSnapshot();
                setResult(RESULT_OK);
            } else {
                Ln.e("No [output] Uri extra was specified, Snapshot won't be saved anywhere");
            }
        } catch (IOException e) {
            Ln.e(e);
            setResult(RESULT_CANCELED);
        } finally {
            finish();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Releases the camera, restores the previous handler and then delegates to it so normal
        // crash handling still runs.
        releaseCamera();
        Thread.setDefaultUncaughtExceptionHandler(previousExceptionHandler);
        previousExceptionHandler.uncaughtException(thread, ex);
    }

    /**
     * Starts the autofocus, optionally restricted to the given areas.
     *
     * @param callback callback to be called once the focus has finished
     * @param areas    the areas to focus - weights should be specified
     */
    public void autoFocus(final Camera.AutoFocusCallback callback, Camera.Area... areas) {

        // Throws when called while the camera is released, e.g. between onPause and onResume.
        if (camera == null)
            throw new IllegalStateException("Camera objekt ist null");

        // Cancels any running focus so the new parameters and callback take over.
        camera.cancelAutoFocus();

        final Camera.Parameters parameters = camera.getParameters();

        // Auto focus mode is chosen when the camera offers it; otherwise the current mode stays,
        // and the check at the end decides whether autofocus is tried at all.
        if (parameters.getSupportedFocusModes()
                .contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        // Without areas, the existing focus and metering area lists are cleared and the default
        // indicator is shown; with areas, the same list is used for both focus and metering where
        // the device supports each.
        if (ArrayUtils.isEmpty(areas)) {
            if (parameters.getMaxNumFocusAreas() > 0 && CollectionUtils.isNotEmpty(parameters.getFocusAreas()))
                parameters.getFocusAreas()
                        .clear();
            if (parameters.getMaxNumMeteringAreas() > 0 && CollectionUtils.isNotEmpty(parameters.getMeteringAreas()))
                parameters.getMeteringAreas()
                        .clear();

            cameraFragment.showFocusState(CameraFragment.FocusState.FOCUSING_DEFAULT);
        } else {
            if (parameters.getMaxNumFocusAreas() > 0)
                parameters.setFocusAreas(new ArrayList<>(Arrays.asList(areas)));
            if (parameters.getMaxNumMeteringAreas() > 0)
                parameters.setMeteringAreas(new ArrayList<>(Arrays.asList(areas)));

            cameraFragment.showFocusState(CameraFragment.FocusState.FOCUSING_CUSTOM);
        }

        camera.setParameters(parameters);

        // Only auto and macro modes allow camera.autoFocus. In any other mode, or if the call
        // throws, the callback gets false right away, so capturePhoto still goes on to take the
        // picture.
        List<String> supportedFocusModes = Arrays.asList(Camera.Parameters.FOCUS_MODE_AUTO, Camera.Parameters.FOCUS_MODE_MACRO);
        if (supportedFocusModes.contains(parameters.getFocusMode())) {
            try {
                camera.autoFocus(callback);
            } catch (Exception ex) {
                Ln.e(ex, "Autofocus failed");
                callback.onAutoFocus(false, camera);
            }
        } else {
            callback.onAutoFocus(false, camera);
        }
    }
}
