/*
 * Connects ExposureControl to real views and objects. The constructors and attachContext create
 * CameraPreferences, register the bean as a view-change listener and use the context as the
 * activity when it is a CameraActivity. When views become available, onViewChanged looks up the
 * button, seek bar and container by id and sends clicks, progress changes and touch starts to the
 * base class handlers. hideSeekBar is overridden to run on the main thread, posting there when it
 * is called from another thread.
 */
package app.camera2;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import app.databinding2.CameraResources;
import org.androidannotations.api.UiThreadExecutor;

public final class ExposureControlImpl extends ExposureControl implements OnViewChangedListener {
    public Context context;
    public Object extra;

    public static ExposureControlImpl create(Context context) {
        return new ExposureControlImpl(context);
    }

    public static ExposureControlImpl create(Context context, Object extra) {
        return new ExposureControlImpl(context, extra);
    }

    public ExposureControlImpl(Context context) {
        this.context = context;
        init();
    }

    public ExposureControlImpl(Context context, Object extra) {
        this.context = context;
        this.extra = extra;
        init();
    }

    /**
     * Runs init again, so preferences are created anew and the listener registered again for the
     * new context.
     */
    public void attachContext(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        this.prefs = new CameraPreferences(context);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // For any other context, activity stays unset and only a warning is logged.
        if (context instanceof CameraActivity) {
            this.activity = (CameraActivity) context;
        } else {
            Log.w("ExposureImpl", "Due to Context class " + context.getClass().getSimpleName()
                    + ", the @RootContext SimpleCameraActivity won't be populated");
        }
    }

    @Override
    public void hideSeekBar() {
        // Compares the current thread with the main looper's thread; on any other thread the call
        // is queued with no delay through UiThreadExecutor.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.hideSeekBar();
        } else {
            UiThreadExecutor.runTask("", new Runnable(){
                @Override
                public void run() {
                    ExposureControlImpl.super.hideSeekBar();
                }
            }, 0L);
        }
    }

    @Override
    public void onViewChanged(HasViews beanView) {
        // A view missing from the layout stays null and gets no listener, which the null checks
        // below handle.
        this.exposureButton = (ImageButton) beanView.internalFindViewById(CameraResources.ViewIds.exposureButton);
        this.exposureBar = (SeekBar) beanView.internalFindViewById(CameraResources.ViewIds.exposureBar);
        this.surfaceContainer = (ViewGroup) beanView.internalFindViewById(CameraResources.ViewIds.surfaceContainer);
        if (exposureButton!=null) {
            exposureButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    ExposureControlImpl.this.onExposureButtonClick();
                }
            });
        }
        if (exposureBar!=null) {
            exposureBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
                @Override
                public void onProgressChanged(SeekBar seekBar, int num, boolean bool) {
                    ExposureControlImpl.this.onExposureProgressChanged();
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    ExposureControlImpl.this.onExposureTouchStart();
                }
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
    }
}
