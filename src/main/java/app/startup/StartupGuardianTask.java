/*
 * Checks whether the installed app version has reached its end of life each time the activity
 * starts; if it has, a dialog is shown whose OK button requests an update check and finishes the
 * activity. The check stores a VersionEndOfLifetimeReachedException in eolException, then calls
 * showEolDialog unless the thread was interrupted. onDestroyActivity cancels pending checks by
 * STARTUP_GUARDIAN_ID and drops the activity.
 */
package app.startup;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

import com.google.inject.Inject;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.activity.StartupGuardian;
import de.cyrinex.tam.content.SyncAdapterHelper;

import z2.b.a.request.NetworkChecker;

import org.androidannotations.api.BackgroundExecutor;

import roboguice.activity.event.OnDestroyEvent;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.Trace;
import org.androidannotations.annotations.UiThread;

import roboguice.event.Observes;
import roboguice.inject.ContextSingleton;
import roboguice.util.Ln;

@ERoboguiceBean
@EBean
@ContextSingleton
public class StartupGuardianTask {
    /**
     * The task id is shared by the background annotation and cancelAll, so destroying the activity
     * can cancel the checks queued under it.
     */
    public static final String STARTUP_GUARDIAN_ID = "startup_guardian";

    @RootContext
    @Nullable
    public Activity activity;
    @Inject
    public SyncAdapterHelper syncAdapterHelper;
    @Inject
    public NetworkChecker networkService;
    @Inject
    public StartupGuardian startupGuardian;
    @Inject
    public StartupGuardianNotifications startupGuardianNotifications;
    /**
     * Set only by checkVersionEndOfLife and never cleared in this class, so once it is set every
     * later showEolDialog call shows the dialog again.
     */
    public StartupGuardian.VersionEndOfLifetimeReachedException eolException;

    @UiThread
    public void showEolDialog() {
        if (activity == null) {
            return;
        }

        if (eolException != null) {
            startupGuardianNotifications.showEolReachedDialog(eolException.eol, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Versuchen Sie nun ein Update durchzuführen
                    syncAdapterHelper.requestUpdateCheck();
                    activity.finish();
                }
            });
        }
    }

    @Trace(level = 5, tag = "DE.CYRINEX.TAM")
    @Background(id=STARTUP_GUARDIAN_ID)
    public void checkVersionEndOfLife() {
        try {
            startupGuardian.checkAppVersionEndOfLifeTime();
        } catch (StartupGuardian.VersionEndOfLifetimeReachedException e) {
            eolException = e;
        } catch (Exception e) {
            Ln.e(e);
        } finally {
            // Thread.interrupted also clears the flag; an interrupt from cancelAll on destroy
            // skips the dialog.
            if (!Thread.interrupted()) {
                showEolDialog();
            }
        }
    }

    /**
     * Observes every activity start, so the check repeats each time the activity starts again.
     */
    public void onActivityStart(@Observes roboguice.activity.event.OnStartEvent activity) {
        checkVersionEndOfLife();
    }

    public void onDestroyActivity(@Observes OnDestroyEvent activity) {
        BackgroundExecutor.cancelAll(STARTUP_GUARDIAN_ID, true);
        this.activity = null;
    }
}
