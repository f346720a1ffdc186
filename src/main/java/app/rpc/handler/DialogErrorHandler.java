/*
 * Reacts to RPC failures on screen: a toast for an interrupted operation and, for each other
 * failure, one dialog whose button may open LoginActivity_ or CreateSyncAccountActivity_ or finish
 * the root activity. The static dialogShowing flag lets only one dialog open at a time: each
 * dialog callback checks it and active, sets it, and the dialog's button listener clears it. Once
 * the activity's destroy event reaches onDestroy, active turns false and every callback does
 * nothing.
 */
package app.rpc.handler;

import android.app.Activity;
import android.widget.Toast;

import com.google.inject.Inject;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.CreateSyncAccountActivity_;
import de.cyrinex.tam.activity.login.LoginActivity_;
import de.cyrinex.tam.rpc.exceptions.InternalServerException;

import java.util.Date;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

import roboguice.event.Observes;

import app.dialog.OkDialogFragment;
import app.list.adapter.ToastUtil;
import app.startup.StartupGuardianNotifications;

@EBean
@ERoboguiceBean
public class DialogErrorHandler implements ErrorHandler {

    /**
     * Static so the single-dialog rule holds across all handler instances and activities. It is
     * reset by the dialog button listeners and when the observed activity is destroyed.
     */
    public static boolean dialogShowing;

    /**
     * Starts true; only onDestroy sets it false, and nothing here sets it back.
     */
    public boolean active = true;

    /**
     * May be null; finishActivity and the navigating listeners check for that, while
     * interruptedError passes it to ToastUtil as is.
     */
    @RootContext
    public Activity rootActivity;

    /**
     * Used only by unexpectedError, which shows its own OkDialogFragment instead of going through
     * notifications.
     */
    @Inject
    public androidx.fragment.app.FragmentManager fragmentManager;

    @Inject
    public StartupGuardianNotifications notifications;

    @Override
    @UiThread
    public void deviceDisabled() {
        if (!dialogShowing && active) {
            dialogShowing = true;

            notifications.showDeviceDisabledDialog((dialogInterface, i) -> {
                finishActivity();

                dialogShowing = false;
            });
        }
    }

    public void finishActivity() {
        if (rootActivity != null) {
            rootActivity.finish();
        }
    }

    @Override
    @UiThread
    public void interruptedError() {
        // Not gated by dialogShowing, so the toast can appear while a dialog is open.
        if (active) {
            ToastUtil.makeText(rootActivity, R.string.operation_interrupted, Toast.LENGTH_SHORT)
                .show();
        }
    }

    @Override
    @UiThread
    public void ioError() {
        if (!dialogShowing && active) {
            dialogShowing = true;

            notifications.showServerNotAvailableDialog((dialog, which) -> dialogShowing = false);
        }
    }

    /**
     * Clearing dialogShowing keeps a dialog that vanished with the activity from blocking all
     * later dialogs; active turns false first so later callbacks skip the fields nulled below.
     */
    public void onDestroy(@Observes final roboguice.activity.event.OnDestroyEvent runningActivity) {
        active = false;
        dialogShowing = false;

        notifications = null;
        fragmentManager = null;
        rootActivity = null;
    }

    @Override
    @UiThread
    public void serverError(final InternalServerException e) {
        if (!dialogShowing && active) {
            dialogShowing = true;

            notifications.showServerErrorDialog(e.getMessage(), (dialog, which) -> dialogShowing = false);
        }
    }

    @Override
    @UiThread
    public void sessionTokenInvalid() {
        if (!dialogShowing && active) {
            dialogShowing = true;

            notifications.showSessionInvalidDialog((dialog, which) -> {
                if (rootActivity != null) {
                    try {
                        // finally finishes the current activity even if starting the login screen
                        // throws.
                        LoginActivity_.intent(rootActivity)
                            .start();
                    } finally {
                        finishActivity();
                    }
                }

                // Also runs when rootActivity is null, releasing the flag without navigating.
                dialogShowing = false;
            });
        }
    }

    @Override
    @UiThread
    public void unexpectedError() {
        if (!dialogShowing && active) {
            dialogShowing = true;

            new OkDialogFragment()
                .setTitleId(R.string.unexpected_error_title)
                .setMessageId(R.string.app_crash)
                .setPositiveButtonListener((dialog, which) -> dialogShowing = false)
                .show(fragmentManager, "unexpected_error");
        }
    }

    @Override
    @UiThread
    public void unknownDevice() {
        if (!dialogShowing && active) {
            dialogShowing = true;

            notifications.showDeviceUnknownDialog((dialog, which) -> {
                if (rootActivity != null) {
                    try {
                        CreateSyncAccountActivity_.intent(rootActivity)
                            .start();
                    } finally {
                        finishActivity();
                    }
                }

                dialogShowing = false;
            });
        }
    }

    @Override
    @UiThread
    public void versionOutdated() {
        if (!dialogShowing && active) {
            dialogShowing = true;

            // new Date() hands the dialog the moment it is shown.
            notifications.showEolReachedDialog(new Date(), (dialog, which) -> {
                finishActivity();

                dialogShowing = false;
            });
        }
    }

}
