/*
 * Drives a red seek bar for exposure compensation on the camera screen. setupExposure maps the
 * camera's min..max range onto a bar starting at 0 and restores the stored value. Each bar change
 * saves the value to preferences and applies it through CameraActivity.setExposureCompensation.
 * The exposure button toggles the bar, and a four-second timer hides it after the last touch or
 * change. Changes have no effect until setupExposure has run; release cancels the timer and drops
 * the view and activity references.
 */
package app.camera2;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.SeekBarProgressChange;
import org.androidannotations.annotations.SeekBarTouchStart;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

import app.databinding2.CameraResources;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

@EBean
public class ExposureControl {
    public static final String EXPOSURE_BAR_RES = "exposureBar";

    @Pref
    public CameraPreferences prefs;
    @ViewById
    public SeekBar exposureBar;
    @ViewById
    public ImageButton exposureButton;
    @ViewById
    public ViewGroup surfaceContainer;
    @RootContext
    public CameraActivity activity;

    /**
     * Set only at the end of setupExposure, so the progress change caused by its own setProgress
     * call is not written back to preferences or the camera.
     */
    public boolean initialized;
    public int minExposureCompensation;
    public boolean hasExposureRange;
    public void setupExposure(Camera.Parameters parameters) {
        minExposureCompensation = parameters.getMinExposureCompensation();
        // The same test as in configureCamera: a range of 0..0 means no compensation, so the
        // button is hidden and the bar is not set up.
        hasExposureRange = parameters.getMinExposureCompensation() != 0 || parameters.getMaxExposureCompensation() != 0;

        exposureButton.setVisibility(hasExposureRange ? View.VISIBLE : View.GONE);

        if (hasExposureRange) {
            // The bar covers the whole range, e.g. min -12 and max 12 give a maximum of 24.
            exposureBar.setMax(parameters.getMaxExposureCompensation() - parameters.getMinExposureCompensation());
            exposureBar.setProgress(toSeekBarProgress(prefs.exposure().getOr(0)));
            exposureBar.getProgressDrawable().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
            exposureBar.setThumb(VectorDrawableCompat.create(exposureBar.getResources(), CameraResources.DrawableIds.seekbar_thumb, activity.getTheme()));
            exposureBar.getThumb().setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        }

        initialized = true;
    }

    /**
     * Shifts by the size of the minimum, e.g. min -12 and value -3 give progress 9, and
     * toExposureValue(9) gives -3 again.
     */
    public int toSeekBarProgress(int exposureValue) {
        return exposureValue + Math.abs(minExposureCompensation);
    }

    public int toExposureValue(int seekBarProgress) {
        return seekBarProgress - Math.abs(minExposureCompensation);
    }

    /**
     * A single four-second countdown with no tick work; when it ends, the bar is hidden.
     */
    public CountDownTimer hideTimer = new CountDownTimer(4000L, 4000L){
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            hideSeekBar();
        }
    };

    @SeekBarTouchStart(resName = EXPOSURE_BAR_RES)
    public void onExposureTouchStart() {
        restartHideTimer();
    }

    @SeekBarProgressChange(resName = EXPOSURE_BAR_RES)
    public void onExposureProgressChanged() {
        if (initialized) {
            int exposure = toExposureValue(exposureBar.getProgress());
            prefs.exposure().put(exposure);
            activity.setExposureCompensation(exposure);
            restartHideTimer();
        }
    }

    /**
     * Only acts when a range exists: shows the bar in front and starts the timer, or hides it and
     * stops the timer.
     */
    @Click(resName = "exposureButton")
    public void onExposureButtonClick() {
        if (hasExposureRange) {
            if (exposureBar.getVisibility() != View.VISIBLE) {
                exposureBar.setVisibility(View.VISIBLE);
                exposureBar.bringToFront();
                startHideTimer();
            } else {
                hideSeekBar();
                hideTimer.cancel();
            }
        }
    }

    /**
     * REUSE runs the method directly when already on the UI thread; the null check covers calls
     * made after release.
     */
    @UiThread(propagation = UiThread.Propagation.REUSE)
    public void hideSeekBar() {
        if (exposureBar != null)
            exposureBar.setVisibility(View.GONE);
    }

    /**
     * Cancelling before starting gives a full four seconds from each interaction.
     */
    private void restartHideTimer() {
        hideTimer.cancel();
        hideTimer.start();
    }

    private void startHideTimer() {
        hideTimer.start();
    }

    /**
     * Cancels the timer first so that onFinish cannot run after the references are cleared.
     */
    public void release() {
        hideTimer.cancel();
        activity = null;
        exposureButton=null;
        exposureBar = null;
        prefs = null;
        surfaceContainer = null;

    }
}
