/*
 * Code-based login tab that polls the auth API until the server hands back a token. On resume it
 * first tries to fetch a Firebase messaging token when Play services report success, then starts
 * polling. Polling is a self-rescheduling loop: pollLogin runs on a background thread and
 * schedulePoll runs it again after two seconds under the poller tag. Each poll either completes
 * login (stores the token and user, then opens the main activity) or shows a changed login code on
 * the UI thread. onPause and onDestroy cancel the tagged tasks, and pollGeneration stops a poll
 * that is already running from rescheduling after a pause.
 */
package login;

import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.inject.Inject;

import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.UserHolder;
import de.cyrinex.tam.activity.main.MainActivity_;
import de.cyrinex.tam.content.DeviceInfoProvider;
import de.cyrinex.tam.domain.User;
import de.cyrinex.tam.server.model.mobile.authentication.EasyLoginResponseDTO;

import app.rpc.handler.AuthApi;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

import j3.g.b;

import java.io.IOException;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.Trace;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.api.BackgroundExecutor;

import roboguice.util.Ln;

import z2.b.a.request.NetworkChecker;
import com.google.android.gms.common.GoogleApiAvailability;

@EFragment(R.layout.login_easy_form)
public class EasyLoginFragment extends b {
    /**
     * Used both as task id and serial key, so cancelAll on it drops queued delayed polls and each
     * scheduled poll waits for the previous one.
     */
    public static final String POLLER_TAG = "poller";

    @Inject
    public NetworkChecker networkService;
    @Inject
    public AuthApi userService;
    @Inject
    public UserHolder userHolder;
    @Inject
    public DeviceInfoProvider deviceInfoProvider;

    /**
     * While false, polls skip the server call but still reschedule.
     */
    public boolean userVisible;

    @ViewById(R.id.easyCode)
    public TextView easyCodeView;

    public String fcmToken;

    /**
     * Latest server response, shared between background polls and UI-thread methods; its login
     * code is sent back on the next poll and it is null before the first response.
     */
    public EasyLoginResponseDTO loginResponse;

    /**
     * Written on the UI thread in onPause and read by background polls, hence volatile; a poll
     * that sees a different value than it captured does not reschedule.
     */
    private volatile int pollGeneration;

    @UiThread
    public void onLoginSuccess() {
        // Cancelled first so no later poll overwrites loginResponse or repeats the success path.
        cancelPolling();
        deviceInfoProvider.setAuthToken(loginResponse.getToken());
        User user = buildUser();
        deviceInfoProvider.setUser(user);
        userHolder.setUser(user);
        startMainActivity();
    }

    private void startMainActivity() {
        // Nothing happens when detached; the finally closes the login activity even if starting
        // the main activity throws.
        if (getActivity() != null) {
            try {
                MainActivity_.intent(getContext()).start();
            }
            finally {
                getActivity().finish();
            }
        }
    }

    private void cancelPolling() {
        BackgroundExecutor.cancelAll(POLLER_TAG, true);
    }

    @Override
    public void onDestroy() {
        cancelPolling();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Incremented before cancelling so a poll still running past the cancel sees the change
        // and ends the loop.
        pollGeneration++;
        cancelPolling();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Zero is the Play services success code; on token failure fcmToken stays null and polling
        // starts anyway, as it does without Play services.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext()) == 0) {
            FirebaseInstanceId.getInstance().getInstanceId()
                    .addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            Ln.e(task.getException(), "Konnte FCM-Token nicht bekommen");
                        }
                        else {
                            fcmToken = task.getResult().getToken();
                        }
                        pollLogin();
                    });
        }
        else {
            pollLogin();
        }
    }

    @Background
    public void pollLogin() {
        // Every call ends in schedulePoll unless the fragment paused since this poll started, so the
        // loop continues while offline or hidden.
        int generation = pollGeneration;
        if (Thread.currentThread().isAlive() && networkService.isOnline() && userVisible) {
            try {
                // Null on the first poll.
                String lastLoginCode = loginResponse != null ? loginResponse.getLoginCode() : null;
                loginResponse = userService.login(lastLoginCode, fcmToken);
                // Example: a response with a blank token and code "1234" while the view shows an
                // empty text leads to showLoginCode; the same code twice updates nothing.
                if (StringUtils.isNotBlank(loginResponse.getToken())) {
                    onLoginSuccess();
                }
                else
                    if (ObjectUtils.notEqual(loginResponse.getLoginCode(), easyCodeView.getText().toString())) {
                        showLoginCode();
                    }
            }
            catch (IOException e) {
                // Network errors are only logged; the reschedule below keeps the loop going.
                Ln.e(e);
            }
        }
        if (generation == pollGeneration) {
            schedulePoll();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    @Background(delay = 2000L, id = POLLER_TAG, serial = POLLER_TAG)
    @Trace(level = 5, tag = "EXAMPLE.APP")
    public void schedulePoll() {
        pollLogin();
    }

    @UiThread
    public void showLoginCode() {
        // A blank code leaves the previous text in place.
        if (StringUtils.isNotBlank(loginResponse.getLoginCode())) {
            easyCodeView.setText(loginResponse.getLoginCode());
        }
    }

    private User buildUser() {
        // String.format turns a null name into "null", so missing first or last names show up
        // literally in the display name.
        User user = new User(String.format("%s %s", loginResponse.getVorname(), loginResponse.getNachname()), loginResponse.getXmppPasswordSuffix());
        user.setVorname(loginResponse.getVorname());
        user.setNachname(loginResponse.getNachname());
        user.setFoto(loginResponse.getFoto());
        return user;
    }
}
