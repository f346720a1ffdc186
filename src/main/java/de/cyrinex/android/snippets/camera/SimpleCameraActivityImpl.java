/*
 * Runs the camera screen full screen without a title. It copies camera settings from intent extras
 * into inherited fields before the base onCreate runs. Opening the camera is gated by a permission
 * check through the pendingLaunch flag. Views set via setContentView are reported to an injector,
 * and beans are kept in a map by class. The nested builder writes the same extra keys and starts
 * the activity from a support fragment, a platform fragment or a context.
 */
package de.cyrinex.android.snippets.camera;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

import app.camera2.CameraActivity;
import app.camera2.CameraPermissions;
import app.camera2.CameraPreferences;

@TargetApi(Build.VERSION_CODES.KITKAT)
public final class SimpleCameraActivityImpl extends CameraActivity implements BeanHolder, HasViews {

    /**
     * These keys are shared by the builder setters and readIntentExtras, so renaming one side
     * breaks the handoff.
     */
    public static final String EXTRA_MAX_RESOLUTION_X = "maxResolutionX";

    public static final String EXTRA_MAX_RESOLUTION_Y = "maxResolutionY";

    public static final String EXTRA_IMAGE_QUALITY = "imageQuality";

    public static final String EXTRA_CAMERA_FACING = "cameraFacing";

    public static final String EXTRA_OUTPUT = "output";

    /**
     * Receives notifyViewChanged after every setContentView overload.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Keyed by class; putting a second bean of the same type replaces the first.
     */
    public final Map<Class<?>, Object> beans = new HashMap<Class<?>, Object>();
    /**
     * Toggles between the permission-check call and the real open in openCamera. It is reset after
     * a permission result.
     */
    public boolean pendingLaunch;

    /**
     * Called from onCreate before super.onCreate, so prefs, window flags, the title feature
     * request and the extras are all in place when the base activity sets up.
     */
    private void setUpActivity(Bundle savedInstanceState) {
        prefs = new CameraPreferences(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        readIntentExtras();
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Liest die Eingabeparameter aus den Intent-Extras aus.
     */
    private void readIntentExtras() {
        // Only keys that are present overwrite fields, so absent extras leave the inherited
        // defaults intact.
        Bundle params = getIntent().getExtras();

        if (params !=  null) {
            if (params.containsKey(EXTRA_MAX_RESOLUTION_X)) {
                maxResolutionX = params.getInt(EXTRA_MAX_RESOLUTION_X);
            }

            if (params.containsKey(EXTRA_MAX_RESOLUTION_Y)) {
                maxResolutionY = params.getInt(EXTRA_MAX_RESOLUTION_Y);
            }

            if (params.containsKey(EXTRA_IMAGE_QUALITY)) {
                imageQuality = params.getInt(EXTRA_IMAGE_QUALITY);
            }

            if (params.containsKey(EXTRA_CAMERA_FACING)) {
                cameraFacing = params.getInt(EXTRA_CAMERA_FACING);
            }

            if (params.containsKey(EXTRA_OUTPUT)) {
               outputUri = (Uri) params.getParcelable(EXTRA_OUTPUT);
            }
        }
    }

    public static SimpleCameraActivityImpl.CameraActivityBuilder newBuilder(Fragment fragment) {
        return new SimpleCameraActivityImpl.CameraActivityBuilder(fragment);
    }

    public static SimpleCameraActivityImpl.CameraActivityBuilder newBuilder(Context context) {
        return new SimpleCameraActivityImpl.CameraActivityBuilder(context);
    }

    public static SimpleCameraActivityImpl.CameraActivityBuilder newBuilder2(androidx.fragment.app.Fragment fragment) {
        return new SimpleCameraActivityImpl.CameraActivityBuilder(fragment);
    }

    @Override
    public void openCamera() {
        // The first call with the flag clear marks a launch pending and goes through
        // CameraPermissions.openCameraChecked. The next call while pending clears the flag and
        // runs the base openCamera. For example: false, then true plus the check; then true, then
        // false plus the real open.
        if (!pendingLaunch) {
            pendingLaunch = true;
            CameraPermissions.openCameraChecked(this);
        } else {
            pendingLaunch = false;
            super.openCamera();
        }
    }

    @Override
    public <T> T getBean(Class<T> type) {
        //noinspection unchecked
        return (T) beans.get(type);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the previous notifier, so this injector is active during setup
        // and super.onCreate and the previous one is restored afterwards.
        OnViewChangedNotifier originalNotifier = OnViewChangedNotifier.replaceNotifier(injector);

        setUpActivity(savedInstanceState);

        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(originalNotifier);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The flag is cleared after the result is handled, so the next openCamera starts again
        // with a permission check.
        CameraPermissions.onRequestPermissionsResult(this, requestCode, grantResults);
        pendingLaunch = false;
    }

    @Override
    public <T> void putBean(Class<T> type, T bean) {
        beans.put(type, bean);
    }

    @Override
    public void setContentView(int viewId) {
        super.setContentView(viewId);
        // The notification comes after the content is set, so injected lookups can find the new
        // views.
        injector.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras from the new intent. Keys missing from it keep the values from earlier
        // intents.
        readIntentExtras();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        injector.notifyViewChanged(this);
    }

    public static class CameraActivityBuilder extends ActivityIntentBuilder<SimpleCameraActivityImpl.CameraActivityBuilder> {

        public Fragment fragment;

        public androidx.fragment.app.Fragment supportFragment;

        public CameraActivityBuilder(Context context) {
            super(context, SimpleCameraActivityImpl.class);
        }

        /**
         * Uses the fragment's activity as the context and remembers the fragment so startForResult
         * can deliver the result to it.
         */
        public CameraActivityBuilder(Fragment fragment) {
            super(fragment.getActivity(), SimpleCameraActivityImpl.class);
            this.fragment = fragment;
        }

        public CameraActivityBuilder(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SimpleCameraActivityImpl.class);
            this.supportFragment = fragment;
        }

        public CameraActivityBuilder setCameraFacing(int cameraFacing) {
            return super.extra(EXTRA_CAMERA_FACING, cameraFacing);
        }

        public CameraActivityBuilder setImageQuality(int imageQuality) {
            return super.extra(EXTRA_IMAGE_QUALITY, imageQuality);
        }

        public CameraActivityBuilder setMaxResolutionX(int maxResolutionX) {
            return super.extra(EXTRA_MAX_RESOLUTION_X, maxResolutionX);
        }

        public CameraActivityBuilder setMaxResolutionY(int maxResolutionY) {
            return super.extra(EXTRA_MAX_RESOLUTION_Y, maxResolutionY);
        }

        public CameraActivityBuilder setOutput(Uri value) {
            return super.extra(EXTRA_OUTPUT, value);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context. A non-Activity context falls back to startActivity without a request code,
            // so no result comes back.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }

            return new PostActivityStarter(context);
        }

    }
}
