/*
 * Shows the startup validation dialogs as OkDialogFragment instances, each passing its OK click to
 * the caller's listener: device disabled or unknown, end of life reached, server error or
 * unavailable, and session invalid. The context and fragment manager are injected per context and
 * cleared when the activity is destroyed. Every show method first checks isActivityAlive, so a
 * call after destruction, or while the activity is finishing, does nothing instead of showing a
 * dialog on a dead activity.
 */
package app.startup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

import com.google.inject.Inject;

import de.cyrinex.tam.R;

import roboguice.activity.event.OnDestroyEvent;

import java.util.Date;

import roboguice.event.Observes;
import roboguice.inject.ContextSingleton;

import app.dialog.OkDialogFragment;

@ContextSingleton
public class StartupGuardianNotifications {
    /**
     * Nullable because onDestroyActivity sets both this field and fragmentManager to null.
     */
    @Inject
    @Nullable
    public Context context;
    @Inject
    @Nullable
    public androidx.fragment.app.FragmentManager fragmentManager;

    public void onDestroyActivity(@Observes OnDestroyEvent activity) {
        this.context = null;
        this.fragmentManager = null;
    }

    /**
     * True only while a context is held and that context, cast to Activity, is not finishing; the
     * cast requires the injected context to be an Activity.
     */
    private boolean isActivityAlive() {
        return null != this.context && !((Activity) this.context).isFinishing();
    }

    public void showDeviceDisabledDialog(DialogInterface.OnClickListener onClickListener) {
        if (isActivityAlive()) {
            new OkDialogFragment()
                    .setTitleId(R.string.validation_device_disabled_title)
                    .setMessage(this.context.getString(R.string.validation_device_disabled_message))
                    .setPositiveButtonListener(onClickListener)
                    .show(fragmentManager, "disabled");
        }
    }

    /**
     * Uses the same "disabled" fragment tag as the device-disabled, server-error and
     * server-unavailable dialogs, so these four share one tag in the fragment manager.
     */
    public void showDeviceUnknownDialog(DialogInterface.OnClickListener onClickListener) {
        if (isActivityAlive()) {
            new OkDialogFragment()
                    .setTitleId(R.string.validation_device_unknown_title)
                    .setMessage(this.context.getString(R.string.validation_device_unknown_message))
                    .setPositiveButtonListener(onClickListener)
                    .show(fragmentManager, "disabled");
        }
    }

    /**
     * expiresAt is passed as a format argument to the message string resource, and the dialog is
     * tagged "eol".
     */
    public void showEolReachedDialog(Date expiresAt, DialogInterface.OnClickListener onClickListener) {
        if (isActivityAlive()) {
            new OkDialogFragment()
                    .setTitleId(R.string.validation_eol_reached_title)
                    .setMessage(this.context.getString(R.string.validation_eol_reached_message, expiresAt))
                    .setPositiveButtonListener(onClickListener)
                    .show(fragmentManager, "eol");
        }
    }

    /**
     * The caller's message is inserted into the localized server error text as a format argument.
     */
    public void showServerErrorDialog(String message, DialogInterface.OnClickListener onClickListener) {
        if (isActivityAlive()) {
            new OkDialogFragment()
                    .setTitleId(R.string.validation_server_error_title)
                    .setMessage(this.context.getString(R.string.validation_server_error_message, message))
                    .setPositiveButtonListener(onClickListener)
                    .show(fragmentManager, "disabled");
        }
    }

    public void showServerNotAvailableDialog(DialogInterface.OnClickListener onClickListener) {
        if (isActivityAlive()) {
            new OkDialogFragment()
                    .setTitleId(R.string.validation_server_unavailable_title)
                    .setMessage(this.context.getString(R.string.validation_server_unavailable_message))
                    .setPositiveButtonListener(onClickListener)
                    .show(fragmentManager, "disabled");
        }
    }


    /**
     * Tagged "session", a tag no other dialog here uses.
     */
    public void showSessionInvalidDialog(DialogInterface.OnClickListener onClickListener) {
        if (isActivityAlive()) {
            new OkDialogFragment()
                    .setTitleId(R.string.validation_session_invalid_title)
                    .setMessage(this.context.getString(R.string.validation_session_invalid_message))
                    .setPositiveButtonListener(onClickListener)
                    .show(fragmentManager, "session");
        }
    }
}
