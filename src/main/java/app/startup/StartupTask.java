/*
 * Runs the splash-screen startup sequence on a background thread and reports to SplashActivity
 * when it is done. runStartup loads the stored user and checks server health when online. For a
 * healthy device with an active account it requests an upload sync and loads the orders that need
 * attention, and with an account it also checks the version end of life. Outcomes are left in the
 * public fields startupResult, eolDate and eolException, and onStartupFinished then calls
 * proceedStartup. onDestroyActivity cancels the task by ACTIVITY_TASK_ID and drops the activity
 * and view references.
 */
package app.startup;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.inject.Inject;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.StartupGuardian;
import de.cyrinex.tam.activity.UserHolder;
import de.cyrinex.tam.activity.auftrag.AuftragListHolder;
import de.cyrinex.tam.content.DeviceInfoProvider;
import de.cyrinex.tam.content.SyncAdapterHelper;
import de.cyrinex.tam.domain.ListResponse;
import de.cyrinex.tam.rpc.exceptions.InvalidSessionTokenException;
import de.cyrinex.tam.rpc.exceptions.SessionTokenExpiredException;
import de.cyrinex.tam.server.model.mobile.auftraege.ListDTO;

import roboguice.activity.event.OnDestroyEvent;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import roboguice.event.Observes;
import roboguice.util.Ln;

import app.order.list.OrderListType;
import z2.b.a.request.NetworkChecker;
import app.rpc.handler.MobileApi;
import org.androidannotations.api.BackgroundExecutor;

@EBean
@ERoboguiceBean
public class StartupTask {
    public static final String ACTIVITY_TASK_ID = "startActivityTask";

    @RootContext
    public SplashActivity activity;
    @ViewById(R.id.splashText)
    public TextView splashText;
    @ViewById(R.id.progressBar)
    public ProgressBar progressBar;
    @Inject
    public UserHolder userHolder;
    @Inject
    public AuftragListHolder auftragHolder;
    @Inject
    public DeviceInfoProvider deviceInfoProvider;
    @Inject
    public SyncAdapterHelper syncAdapterHelper;
    @Inject
    public MobileApi auftragService;
    @Inject
    public NetworkChecker networkService;
    @Inject
    public StartupGuardian startupGuardian;
    public StartupGuardian.HealthStatus startupResult;
    public StartupGuardian.VersionEndOfLifetimeReachedException eolException;
    public File cacheFile;
    public Date eolDate;

    private boolean hasActiveAccount() {
        return deviceInfoProvider.getActiveAccount() != null;
    }

    /**
     * Runs only when an auth token exists. An invalid or expired session token clears the stored
     * authentication through clearAuth; any other failure is only logged, and the attention list
     * is left unchanged.
     */
    private void loadCockpitInfo() {
        if (deviceInfoProvider.getAuthToken() != null) {
            try {
                final ListDTO dto = new ListDTO();
                dto.setListenTyp(OrderListType.AgentBedarfAufmerksamkeit);

                final ListResponse result = new ListResponse(auftragService.listAvailableAuftraege(dto));
                auftragHolder.setAufmerksamkeitAuftraege(result);
            } catch (InvalidSessionTokenException e) {
                Ln.e("Session token invalid");
                deviceInfoProvider.clearAuth();
            } catch (SessionTokenExpiredException e) {
                Ln.e("Session token expired");
                deviceInfoProvider.clearAuth();
            } catch (Exception e) {
                Ln.e(e);
            }
        } else {
            Ln.w("Not yet authenticated, skipping cockpitinfo loading");
        }
    }

    @UiThread
    public void onStartupFinished() {
        // Thread.interrupted checks and clears the current thread's interrupt flag; proceedStartup
        // is skipped when the thread was interrupted or the activity is gone.
        if (!Thread.interrupted() && null != activity) {
            activity.proceedStartup();
        }
    }

    @UiThread
    public void showStatus(int statusResource) {
        // After destroy, activity is null and the update is dropped; the progress bar is hidden
        // from the first status message on.
        if (null != activity) {
            final ProgressBar pb = progressBar;
            if (null != pb) {
                pb.setVisibility(ProgressBar.GONE);
            }

            splashText.setText(activity.getString(statusResource));
        }
    }

    @Background(id = ACTIVITY_TASK_ID)
    public void runStartup() {
        try {
            userHolder.setUser(deviceInfoProvider.getUser());
            showStatus(R.string.start_check_online);
            // An offline device skips the server call, and startupResult becomes
            // SERVER_NOT_AVAILABLE without a request.
            startupResult = (networkService.isOnline())
                    ? startupGuardian.checkAppHealth()
                    : StartupGuardian.HealthStatus.SERVER_NOT_AVAILABLE;

            // Example: online and HEALTHY but with no active account turns the result into
            // DEVICE_NOT_REGISTERED, while online with an account keeps HEALTHY and also syncs and
            // loads the cockpit list.
            if (startupResult == StartupGuardian.HealthStatus.HEALTHY) {
                if (Thread.interrupted()) {
                    return;
                }
                if (hasActiveAccount()) {
                    if (Thread.interrupted()) {
                        return;
                    }
                    showStatus(R.string.start_loading_message);
                    syncAdapterHelper.requestUpSync();
                    loadCockpitInfo();
                } else {
                    startupResult = StartupGuardian.HealthStatus.DEVICE_NOT_REGISTERED;
                }
            }
            // Runs for any health result as long as an account exists, including when the server
            // reported an unhealthy status or was unreachable.
            if (hasActiveAccount()) {
                showStatus(R.string.start_check_eol);
                eolDate = startupGuardian.checkAppVersionEndOfLifeTime();
            }
        } catch (IOException e) {
            // An I/O failure anywhere in the sequence overrides the result with
            // SERVER_NOT_AVAILABLE.
            startupResult = StartupGuardian.HealthStatus.SERVER_NOT_AVAILABLE;
            Ln.e(e, "Server nicht erreichbar");
        } catch (StartupGuardian.VersionEndOfLifetimeReachedException e) {
            eolException = e;
        } finally {
            // Runs after success, after these caught exceptions and after any other exception
            // thrown above, so proceedStartup is requested unless the thread was interrupted or
            // the activity destroyed.
            onStartupFinished();
        }
    }

    public void onDestroyActivity(@Observes OnDestroyEvent activity) {
        BackgroundExecutor.cancelAll(ACTIVITY_TASK_ID, true);
        this.activity = null;
        this.splashText = null;
        this.progressBar = null;
    }
}
