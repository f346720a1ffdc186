/*
 * Shows a camera preview with a shutter, flash and cancel controls, then swaps to a still snapshot
 * with apply and cancel bars once a photo is taken. Layout rules are recomputed from the display
 * rotation, and controls are counter-rotated as the sensor-reported device angle snaps between
 * right angles. The hosting CameraActivity owns the camera and capture; this fragment forwards
 * clicks and focus requests to it and receives surfaces, snapshots and flash modes back. A surface
 * handed over before the views are injected is parked and attached in onViewsReady, which also
 * starts orientation tracking and the first layout pass.
 */
package app.camera2;

import android.animation.ObjectAnimator;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import de.cyrinex.android.snippets.camera.CameraSurface;
import de.cyrinex.android.snippets.camera.FlashModeButton;

import app.camera.CameraOrientation;
import app.databinding2.CameraResources;
import app.device.BitmapLoader;
import app.device.ImageSizeEstimator;
import app.util.collections2.Size;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@SuppressWarnings("deprecation")
@EFragment
public class CameraFragment extends Fragment {

    // Layouts
    @ViewById
    public ViewGroup rootLayout;
    @ViewById
    public ViewGroup previewContainer;
    @ViewById
    public ImageView snapshotImage;
    @ViewById
    public RelativeLayout liveViewGroup;
    @ViewById
    public LinearLayout controlsLayout;
    @ViewById
    public View shutterButton;
    @ViewById
    public FlashModeButton flashModeButton;
    @ViewById
    public ImageButton cancelImageButton;
    @ViewById
    public View shutterContainer;
    @ViewById
    public View focusRingView;
    @ViewById
    public View applyButtonBar;
    @ViewById
    public View cancelButtonBar;
    @ViewById
    public View focusIndicator;


    // Preferences
    @Pref
    public CameraPreferences settings;

    /**
     * Created in onViewsReady before any surface is attached, so attachSurface never installs a
     * null touch listener on a new surface.
     */
    public CameraTouchListener touchFocusListener;
    /**
     * Stays null until the preview container finishes its first layout, which is why onPause and
     * onResume check it first.
     */
    public OrientationEventListener orientationListener;

    // Camera1
    public CameraSurface liveSurface;
    /**
     * Holds a surface passed to setSurface before previewContainer was injected; onViewsReady
     * attaches it and clears this field.
     */
    public CameraSurface pendingSurface; // Pending surface waiting for view

    // Device Rotation
    public int deviceOrientation;
    /**
     * Rotation currently applied to the controls; animateRotation uses it as the start value, so
     * it must be updated only after rotateControls has run.
     */
    public int previewRotation;

    public CameraActivity host;
    public BitmapLoader imageProcessor;
    /**
     * Set by focusAt and cleared in the autofocus callback, so a second touch during a focus run
     * is ignored.
     */
    public boolean isFocusing;

    /**
     * Starts in live view; layoutControls reapplies whatever mode is current so a relayout keeps
     * the visible views consistent.
     */
    public ViewMode viewMode = ViewMode.LIVE_VIEW;

    // ----------------------------------------------------------------------------------------- //

    public enum ViewMode {
        LIVE_VIEW, SNAPSHOT_VIEW
    }

    /**
     * FOCUSING_DEFAULT centres the indicator, FOCUSING_CUSTOM leaves it at the margins set by
     * focusAt, and SUCCESSFUL or FAILED only swap its drawable.
     */
    public enum FocusState {
        INVISIBLE,
        FOCUSING_DEFAULT,
        FOCUSING_CUSTOM,
        SUCCESSFUL,
        FAILED
    }

    @Bean
    public ExposureControl cameraSettings;

    // ----------------------------------------------------------------------------------------- //

    private Bitmap rotateBitmap(Bitmap b, int rotation) {
        // Zero degrees returns the same instance, which showSnapshot relies on to avoid recycling
        // the bitmap it is about to display.
        if (rotation == 0) {
            return b;
        }
        Matrix matrix = new Matrix();
        matrix.preRotate(rotation);
        return Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
    }

    /**
     * The animator is cached in the view's tag and reused, so repeated rotations retarget one
     * animator instead of creating a new one each time. It starts from previewRotation, the old
     * angle, and runs for 250 ms; when not animating, the rotation is set at once.
     */
    private void animateRotation(View target, int degrees, boolean animate) {
        if (animate) {
            ObjectAnimator animator = (ObjectAnimator) target.getTag(CameraResources.ViewIds.surfaceContainer);
            if(animator == null) {
                animator = ObjectAnimator.ofFloat(target, "rotation", previewRotation, degrees);
                animator.setDuration(250);
                animator.setRepeatCount(0);
                target.setTag(CameraResources.ViewIds.surfaceContainer, animator);
            }
            else {
                animator.setFloatValues(previewRotation, degrees);
            }
            animator.start();
        } else {
            target.setRotation(degrees);
        }
    }

    /**
     * Controls of the active mode rotate with an animation while the hidden mode's controls jump
     * straight to the angle; the focus ring animates only when it is visible.
     */
    private void rotateControls(int rotation) {

        boolean isLiveView = viewMode == ViewMode.LIVE_VIEW;
        boolean isSnapshotView = viewMode == ViewMode.SNAPSHOT_VIEW;

        animateRotation(flashModeButton, rotation, isLiveView);
        animateRotation(cancelImageButton, rotation, isLiveView);
        animateRotation(focusRingView, rotation, isLiveView && focusRingView.getVisibility() == View.VISIBLE);
        animateRotation(applyButtonBar, rotation, isSnapshotView);
        animateRotation(cancelButtonBar, rotation, isSnapshotView);
    }

    private int dpToPx(int dp) {
        // Truncates toward zero; for example 5 dp at a density of 2.0 gives 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Pins the shutter to the screen edge chosen by display rotation and orientation, places flash
     * and cancel beside it, and puts the preview on the opposite side of the control panel. For
     * example rotation 0 in portrait anchors the shutter to the bottom, and mapAnchorRule turns
     * that into ABOVE for the preview.
     */
    private void layoutControls() {

        int orientation = getResources().getConfiguration().orientation;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        int rotation = host.getWindowManager().getDefaultDisplay().getRotation();

        int buttonAnchor = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                buttonAnchor = isLandscape ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_BOTTOM;
                break;
            case Surface.ROTATION_90:
                buttonAnchor = isLandscape ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_BOTTOM;
                break;
            case Surface.ROTATION_180:
                buttonAnchor = isLandscape ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_TOP;
                break;
            case Surface.ROTATION_270:
                buttonAnchor = isLandscape ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_TOP;
                break;
            default:
                buttonAnchor = Gravity.START;
                break;
        }
        RelativeLayout.LayoutParams shutterParams = (RelativeLayout.LayoutParams) shutterButton.getLayoutParams();
        // Old rules must go first because the same params object is reused across rotations and
        // leftover alignments would conflict with the new ones.
        clearRules(shutterParams);
        shutterParams.addRule(buttonAnchor);
        shutterParams.addRule(isLandscape ? RelativeLayout.CENTER_VERTICAL : RelativeLayout.CENTER_HORIZONTAL);
        shutterParams.width = isLandscape ? RelativeLayout.LayoutParams.WRAP_CONTENT : RelativeLayout.LayoutParams.MATCH_PARENT;
        shutterParams.height = isLandscape ? RelativeLayout.LayoutParams.MATCH_PARENT : RelativeLayout.LayoutParams.WRAP_CONTENT;
        shutterButton.setLayoutParams(shutterParams);

        RelativeLayout.LayoutParams shutterContainerParams = (RelativeLayout.LayoutParams) shutterContainer.getLayoutParams();
        clearRules(shutterContainerParams);
        shutterContainerParams.addRule(isLandscape ? RelativeLayout.CENTER_VERTICAL : RelativeLayout.CENTER_HORIZONTAL);
        shutterContainer.setLayoutParams(shutterContainerParams);

        RelativeLayout.LayoutParams flashParams = (RelativeLayout.LayoutParams) flashModeButton.getLayoutParams();
        clearRules(flashParams);
        if(isLandscape) {
            // In landscape the controls stack vertically, flash below the shutter and cancel above
            // it; in portrait they sit left and right with a 5 dp gap.
            flashParams.addRule(RelativeLayout.BELOW, CameraResources.ViewIds.shutterButton);
            flashParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            flashParams.topMargin = dpToPx(5);
            flashParams.leftMargin = 0;
        }
        else {
            flashParams.addRule(RelativeLayout.RIGHT_OF, CameraResources.ViewIds.shutterButton);
            flashParams.addRule(RelativeLayout.CENTER_VERTICAL);
            flashParams.topMargin = 0;
            flashParams.leftMargin = dpToPx(5);
        }
        flashModeButton.setLayoutParams(flashParams);

        RelativeLayout.LayoutParams cancelParams = (RelativeLayout.LayoutParams) cancelImageButton.getLayoutParams();
        clearRules(cancelParams);
        if(isLandscape) {
            cancelParams.addRule(RelativeLayout.ABOVE, CameraResources.ViewIds.shutterButton);
            cancelParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            cancelParams.bottomMargin = dpToPx(5);
            cancelParams.rightMargin = 0;
        }
        else {
            cancelParams.addRule(RelativeLayout.LEFT_OF, CameraResources.ViewIds.shutterButton);
            cancelParams.addRule(RelativeLayout.CENTER_VERTICAL);
            cancelParams.bottomMargin = 0;
            cancelParams.rightMargin = dpToPx(5);
        }
        cancelImageButton.setLayoutParams(cancelParams);
        controlsLayout.setOrientation(isLandscape ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);

        RelativeLayout.LayoutParams previewParams = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
        clearRules(previewParams);
        // Places the preview next to the control panel on the side away from the shutter's anchor
        // edge.
        previewParams.addRule(mapAnchorRule(buttonAnchor), CameraResources.ViewIds.controlPanel);
        previewParams.addRule(isLandscape ? RelativeLayout.CENTER_VERTICAL : RelativeLayout.CENTER_HORIZONTAL);
        previewContainer.setLayoutParams(previewParams);
        // The snapshot image shares the preview's params so both views occupy the same area when
        // modes switch.
        snapshotImage.setLayoutParams(previewParams);

        // Estimate preview size after shutter button layout is done
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                shutterButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                resizePreview();
            }
        });
        setViewMode(viewMode);
    }

    /**
     * Does nothing when computePreviewSize returns null, which happens while the camera or its
     * parameters are unavailable.
     */
    private void resizePreview() {

        // Get config and size available for the preview
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        Size previewSize = computePreviewSize(isLandscape);

        // Resize preview and snapshot image view
        if (previewSize != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) previewContainer.getLayoutParams();
            params.width = previewSize.width;
            params.height = previewSize.height;
            previewContainer.setLayoutParams(params);
            snapshotImage.setLayoutParams(params);
        }
    }

    /**
     * Receives the snapped device angle and combines it with the display rotation in degrees;
     * controls are touched only when the resulting angle differs from the current one.
     */
    private void applyPreviewRotation(int orientation) {

        // Compute target rotation for the controls
        int displayOrientation = CameraOrientation.surfaceRotationToDegrees(getActivity().getWindowManager().getDefaultDisplay().getRotation());
        int targetPreviewRotation = computeRotation(orientation, displayOrientation);

        // Rotate controls
        if (targetPreviewRotation != previewRotation) {
            // Must precede the assignment below because animateRotation reads the old
            // previewRotation as its start value.
            rotateControls(targetPreviewRotation);
            previewRotation = targetPreviewRotation;
        }
    }

    private void recycleSnapshot() {
        // Assumes any drawable present is a BitmapDrawable, as set by showSnapshot.
        if (snapshotImage.getDrawable() != null) {
            ((BitmapDrawable) snapshotImage.getDrawable())
                    .getBitmap()
                    .recycle();
        }
    }

    private void clearRules(RelativeLayout.LayoutParams params) {
        // Removes each verb index from the params' rule array, leaving no alignment rules behind.
        for(int i = 0; i < params.getRules().length; i++) {
            params.removeRule(i);
        }
    }

    private void startOrientationListener() {
        // Seeds deviceOrientation from the current display rotation so the first sensor reading is
        // compared with a sensible value.
        int orientation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        deviceOrientation = CameraOrientation.surfaceRotationToDegrees(orientation);
        previewContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                previewContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The listener is created after the first layout of the preview container, so
                // rotations are never applied to views without a size.
                orientationListener = new OrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL) {
                    @Override
                    public void onOrientationChanged(int orientation) {
                        // ORIENTATION_UNKNOWN is reported when the device is lying flat; skipping
                        // it keeps the last snapped angle.
                        if(orientation != ORIENTATION_UNKNOWN) {
                            CameraFragment.this.snapToRightAngle(orientation);
                        }
                    }
                };
                orientationListener.enable();
            }
        });
    }

    private void attachSurface(CameraSurface surface) {
        // Unhooks the touch listener and removes the old surface so only one surface stays in the
        // container.
        if(liveSurface != null) {
            liveSurface.setOnTouchListener(null);
            previewContainer.removeView(liveSurface);
        }
        liveSurface = surface;
        previewContainer.addView(liveSurface, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        liveSurface.setOnTouchListener(touchFocusListener);
        // The focus indicator is removed and re-added so it is the last child of the FrameLayout
        // and draws on top of the new surface, centred.
        previewContainer.removeView(focusIndicator);
        FrameLayout.LayoutParams focusIndCfg = new FrameLayout.LayoutParams(focusIndicator.getLayoutParams());
        focusIndCfg.gravity = Gravity.CENTER;
        previewContainer.addView(focusIndicator, focusIndCfg);
    }

    /**
     * @param requestedRotation target rotation in degrees (increasing in CW direction)
     * @return add transform to current rotation with shortest possible path
     */
    private int computeRotation(int requestedRotation, int currentRotation) {
        // The result depends on the field previewRotation. Java's % keeps the sign, so relative
        // stays within -359..359. When it lies more than 180 away from the current angle, it is
        // shifted by 360 toward it. For example, with previewRotation 0 and relative -270, the gap
        // is 270, so -270 + 360 = 90 is returned, a quarter turn instead of three quarters.
        int relative = CameraOrientation.negateDegrees(currentRotation) - requestedRotation;
        relative %= 360;
        int circumference;
        if(Math.abs(previewRotation - relative) > 180) {
            circumference = 360;
        }
        else {
            circumference = 0;
        }
        return relative - (relative <= 0 ? -circumference : circumference);
    }

    /**
     * @return preview size fitting the area beside the control panel; -1 marks a side that fills its parent
     */
    @Nullable
    private Size computePreviewSize(boolean isLandscape) {
        // Returns null without a camera so resizePreview leaves the layout untouched.
        if (host.camera == null || host.camera.getParameters() == null) {
            return null;
        }
        Camera.Size camSize = host.camera.getParameters().getPictureSize();
        // Picture width over height, such as 4000 by 3000 giving about 1.333.
        float aspectRatio = camSize.width * 1.f / camSize.height;

        Point screenSize = new Point();
        int smallSide = Math.min(rootLayout.getWidth(), rootLayout.getHeight());
        int largeSide = Math.max(rootLayout.getWidth(), rootLayout.getHeight());
        // The root's longer side is treated as width in landscape and as height in portrait,
        // whatever the raw view dimensions report.
        screenSize.x = isLandscape ? largeSide : smallSide;
        screenSize.y = isLandscape ? smallSide : largeSide;

        int previewWidth = -1;
        int previewHeight = -1;
        // Landscape example: root 1920 by 1080 with a 200 px wide shutter leaves 1720; 1080 ×
        // 1.333 gives 1440, which fits, so the width is 1440 and the height stays -1. A result
        // wider than 1720 would instead be capped at 1720, with the height 1720 / 1.333.
        if (isLandscape) {
            screenSize.x -= shutterButton.getWidth();
            previewWidth = (int) (screenSize.y * aspectRatio); // Start with full screen height
            if (previewWidth > screenSize.x) { // Check if screen width small enough
                previewWidth = screenSize.x;
                previewHeight = (int)(screenSize.x / aspectRatio);
            }
        } else {
            // Portrait example: root 1080 by 1920 with a 200 px tall shutter leaves 1720; 1080 ×
            // 1.333 gives 1440, which fits, so the height is 1440 and the width stays -1.
            screenSize.y -= shutterButton.getHeight();
            previewHeight = (int) (screenSize.x * aspectRatio); // Start with full screen width
            if (previewHeight > screenSize.y) { // Check if screen height small enough
                previewHeight = screenSize.y;
                previewWidth = (int)(previewHeight / aspectRatio);
            }
        }

        return new Size(previewWidth, previewHeight);
    }

    private void snapToRightAngle(int orientation) {
        // Rounds to the nearest multiple of 90: 44 becomes 0 and 46 becomes 90. Readings of 315
        // and above become 360 rather than 0, so a move between those two counts as a change.
        int snapTo = (orientation + 45) / 90 * 90;
        if (deviceOrientation != snapTo) {
            deviceOrientation = snapTo;
            applyPreviewRotation(deviceOrientation);
        }
    }

    // ----------------------------------------------------------------------------------------- //

    @AfterViews
    public void onViewsReady() {
        // Order matters: the listener must exist before a pending surface is attached, and the
        // surface must be in place before layoutControls sizes the preview.
        touchFocusListener = new CameraTouchListener(this);
        startOrientationListener();
        if (pendingSurface != null) {
            attachSurface(pendingSurface);
            pendingSurface = null;
        }
        layoutControls();
    }

    /**
     * Returns the clamped level actually applied, for example 40 becomes 30 when the maximum is
     * 30. In snapshot view, or when zoom is unsupported, the input is returned unchanged.
     */
    public int setZoom(int zoomLevel) {
        if (viewMode == ViewMode.LIVE_VIEW) {
            Camera.Parameters params = host.camera.getParameters();
            if (params.isZoomSupported()) {
                zoomLevel = Math.max(zoomLevel, 0);
                zoomLevel = Math.min(zoomLevel, params.getMaxZoom());
                params.setZoom(zoomLevel);
                host.camera.setParameters(params);
            }
        }
        return zoomLevel;
    }

    public void showFocusState(FocusState state) {
        FrameLayout.LayoutParams focusIndicatorParams = (FrameLayout.LayoutParams) focusIndicator.getLayoutParams();
        switch(state) {
            case INVISIBLE:
                focusIndicator.setVisibility(View.GONE);
                focusRingView.setVisibility(View.INVISIBLE);
                break;
            case FOCUSING_DEFAULT:
                focusIndicator.setBackgroundResource(CameraResources.DrawableIds.focus_progress);
                focusIndicator.setVisibility(View.VISIBLE);
                focusIndicatorParams.leftMargin = 0;
                focusIndicatorParams.topMargin = 0;
                focusIndicatorParams.gravity = Gravity.CENTER;
                focusIndicator.setLayoutParams(focusIndicatorParams);
                break;
            case FOCUSING_CUSTOM:
                focusIndicator.setBackgroundResource(CameraResources.DrawableIds.focus_progress);
                focusIndicator.setVisibility(View.VISIBLE);
                // Gravity 0 lets the left and top margins set by focusAt position the indicator.
                focusIndicatorParams.gravity = 0; // Default gravity
                focusIndicator.setLayoutParams(focusIndicatorParams);
                break;
            case SUCCESSFUL:
                focusIndicator.setBackgroundResource(CameraResources.DrawableIds.focus_successful);
                focusIndicator.setVisibility(View.VISIBLE);
                break;
            case FAILED:
                focusIndicator.setBackgroundResource(CameraResources.DrawableIds.focus_failed);
                focusIndicator.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Live view shows the preview and live controls and hides the snapshot; snapshot view does the
     * reverse and reveals controlsLayout.
     */
    public void setViewMode(ViewMode view) {
        viewMode = view;
        switch (view) {
            case LIVE_VIEW:
                snapshotImage.setVisibility(View.GONE);
                previewContainer.setVisibility(View.VISIBLE);
                liveViewGroup.setVisibility(View.VISIBLE);
                controlsLayout.setVisibility(View.INVISIBLE);
                break;
            case SNAPSHOT_VIEW:
                previewContainer.setVisibility(View.GONE);
                snapshotImage.setVisibility(View.VISIBLE);
                liveViewGroup.setVisibility(View.INVISIBLE);
                controlsLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void showSnapshot(byte[] imageData) {

        // The capture rotation, plus the display and device correction below, gives the total
        // angle for the decoded image. For example, display 0 and device 90 give a correction of
        // (360 - 0 - 90) % 360 = 270. The sum can exceed 360 or be negative, which Matrix rotation
        // accepts.
        int orientation = CameraOrientation.getCaptureRotation(host.cameraInfo, deviceOrientation);
        int rotation = (360 - CameraOrientation.surfaceRotationToDegrees(getActivity().getWindowManager().getDefaultDisplay().getRotation()) - deviceOrientation) % 360;
        int targetRotation = orientation + rotation;

        // The previous snapshot bitmap is recycled before decoding the new one, so only one large
        // bitmap is held at a time.
        recycleSnapshot();

        Size bitmapSz = ImageSizeEstimator.calculateSize(imageData, 1);
        Bitmap bitmap = imageProcessor.decodeBytesSampled(imageData, bitmapSz);
        Bitmap rotatedImage = rotateBitmap(bitmap, targetRotation);
        // rotateBitmap returns a new bitmap unless the angle is zero; only then is the decoded
        // original recycled.
        if(rotatedImage != bitmap) {
            bitmap.recycle();
        }
        snapshotImage.setImageBitmap(rotatedImage);
    }

    // Camera preview management

    public void setSurface(CameraSurface surface) {
        // previewContainer is null until view injection, so early calls are deferred through
        // pendingSurface.
        if (previewContainer != null) {
            attachSurface(surface);
        } else {
            pendingSurface = surface;
        }
    }

    public void updateCameraParams() {
        cameraSettings.setupExposure(host.camera.getParameters());
    }

    // Lifecycle hooks

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment assumes its activity is a CameraActivity and keeps it as host for camera
        // access.
        host = (CameraActivity) getActivity();
        imageProcessor = new BitmapLoader(getResources());
        return inflater.inflate(CameraResources.LayoutIds.simple_camera, container, false);
    }

    @Override
    public void onDestroyView() {
        // Frees the snapshot bitmap and the exposure control before the views go away.
        recycleSnapshot();
        cameraSettings.release();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(orientationListener != null) {
            orientationListener.enable();
        }
    }

    // User interaction handling

    @Click(resName = {"shutterButton", "focusShutterButton"})
    public void onShutterClick() {
        host.capturePhoto();
    }

    public void setFlashMode(String mode) {
        flashModeButton.setMode(mode);
    }

    @Click(resName = "applyImageButton")
    public void onApplyClick() {
        host.finishWithSnapshot();
    }

    @Click(resName = "flashModeButton")
    public void onFlashClick() {
        // NOT_SUPPORTED is never saved as the preferred flash mode, but the current mode is
        // forwarded to the host in every case.
        if(!flashModeButton.getMode().equals(FlashModeButton.Mode.NOT_SUPPORTED.getValue())) {
            settings.flashMode().put(flashModeButton.getMode());
        }
        host.setFlashMode(flashModeButton.getMode());
    }

    public void focusAt(Point touchedPoint) {

        // Ignores touches while a focus run is active or while a snapshot is shown.
        if(isFocusing || viewMode == ViewMode.SNAPSHOT_VIEW) {
            return;
        }
        isFocusing = true;

        // Hide focus ring on auto focus
        focusRingView.setVisibility(View.INVISIBLE);

        // Compute focus area
        int focusRadius = 100;
        // A 100 px box around the touch, clipped to the preview; a touch at (500, 500) in a 1000
        // by 1000 preview gives 400..600 on each axis.
        Rect focusArea = new Rect(
                Math.max(touchedPoint.x - focusRadius, 0),
                Math.max(touchedPoint.y - focusRadius, 0),
                Math.min(touchedPoint.x + focusRadius, previewContainer.getWidth()),
                Math.min(touchedPoint.y + focusRadius, previewContainer.getHeight())
        );

        // Position focus indicator around the touched point, kept inside the preview
        FrameLayout.LayoutParams indParams = (FrameLayout.LayoutParams) focusIndicator.getLayoutParams();
        // Half the indicator size; the margins centre it on the touch, then clamp it so the whole
        // shape stays inside the preview.
        float shapeSize = getResources().getDimension(CameraResources.DimenIds.cameraFocusShapeSize) / 2;
        indParams.leftMargin = touchedPoint.x - (int)shapeSize;
        indParams.leftMargin = Math.max(indParams.leftMargin, 0);
        indParams.leftMargin = Math.min(indParams.leftMargin, previewContainer.getWidth() - (int)shapeSize * 2);
        indParams.topMargin = touchedPoint.y - (int)shapeSize;
        indParams.topMargin = Math.max(indParams.topMargin, 0);
        indParams.topMargin = Math.min(indParams.topMargin, previewContainer.getHeight() - (int)shapeSize * 2);
        focusIndicator.setLayoutParams(indParams);

        // Scale focus area to camera coordinates (-1000..1000)
        Rect scaledArea = new Rect(
                2000 * focusArea.left / previewContainer.getWidth() - 1000,
                2000 * focusArea.top / previewContainer.getHeight() - 1000,
                2000 * focusArea.right / previewContainer.getWidth() - 1000,
                2000 * focusArea.bottom / previewContainer.getHeight() - 1000
        );
        // The area carries a weight of 1000, the highest the Camera.Area API accepts.
        Camera.Area focusAreas = new Camera.Area(scaledArea, 1000);
        // The callback marks the host ready, shows the ring again, shows the result state and
        // finally clears isFocusing so new touches are accepted.
        host.autoFocus((success, camera) -> {
            host.focusReady = true;
            focusRingView.setVisibility(View.VISIBLE);
            showFocusState(success ? FocusState.SUCCESSFUL : FocusState.FAILED);
            isFocusing = false;
        }, focusAreas);
    }

    @Click(resName = "cancelImageButton")
    public void onCancelClick() {
        host.showLiveView();
    }

    /**
     * Maps a parent alignment rule to the rule placing a view on the opposite side of the aligned view
     */
    private int mapAnchorRule(int anchorRule) {

        switch(anchorRule) {
            case RelativeLayout.ALIGN_PARENT_BOTTOM:
                return RelativeLayout.ABOVE;
            case RelativeLayout.ALIGN_PARENT_TOP:
                return RelativeLayout.BELOW;
            case RelativeLayout.ALIGN_PARENT_LEFT:
                return RelativeLayout.RIGHT_OF;
            case RelativeLayout.ALIGN_PARENT_RIGHT:
                return RelativeLayout.LEFT_OF;
        }
        return -1;
    }
}
