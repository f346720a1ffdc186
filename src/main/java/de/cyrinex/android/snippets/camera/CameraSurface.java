/*
 * Shows the live preview of a supplied Camera on this SurfaceView. On each surface change it stops
 * the preview, sets the display orientation from the current screen rotation and the camera's
 * info, and starts the preview again. When the surface is destroyed the camera reference is
 * dropped, so later surface changes do nothing until setCamera supplies a camera. The hosting
 * context must be an Activity.
 */
package de.cyrinex.android.snippets.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import roboguice.util.Ln;

import app.camera.CameraOrientation;

/**
 * Displays the camera preview.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class CameraSurface extends SurfaceView implements SurfaceHolder.Callback {
    public SurfaceHolder holder;
    public Camera camera;

    public Camera.CameraInfo cameraInfo;

    public CameraSurface(Context context, Camera camera, Camera.CameraInfo cameraInfo) {
        super(context);
        this.cameraInfo = cameraInfo;
        setCamera(camera);

        holder = getHolder();
        holder.addCallback(this);
    }

    /**
     * A failure is only logged, so callers get no signal that the preview did not start.
     */
    public void startPreview() {
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (Exception e){
            Ln.e("Error starting camera preview: " + e.getMessage());
        }
    }

    public void stopPreview() {
        try {
            camera.stopPreview();
        } catch (Exception e) {
            // ignored
        }
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // Skips the work if there is no surface yet or the camera was cleared by surfaceDestroyed.
        if (holder.getSurface() == null || camera == null){
            return;
        }

        stopPreview();

        // Casting fails with ClassCastException if the view was built with a non-Activity context.
        Activity activity = (Activity) getContext();

        // The display rotation constant is turned into degrees first, then combined with
        // cameraInfo, because the preview orientation depends on the sensor mounting.
        int surfaceRotation = CameraOrientation.surfaceRotationToDegrees(activity.getWindowManager().getDefaultDisplay().getRotation());
        int degrees = CameraOrientation.getPreviewDisplayOrientation(cameraInfo, surfaceRotation);

        camera.setDisplayOrientation(degrees);

        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Only the reference is cleared. The camera is not stopped or released here.
        camera = null;
    }
}
