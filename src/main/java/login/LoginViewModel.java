/*
 * Password login view model: login and password observables are required fields, and
 * onLoginAttempt validates them, builds a User, shows progress and, when Play services are
 * available, attaches a Firebase token before calling performLogin. performLogin runs in the
 * background, checks connectivity and calls the auth API. On success it copies name and photo into
 * the user, stores it and hands the token to onLoginSucceeded, which persists token and user and
 * opens the main activity. Each failure maps to a toast through showErrorMessage, which also
 * clears the progress state. id is the hosting activity and is set to null once navigation has
 * happened.
 */
package login;

import android.view.View;
import android.widget.Toast;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import de.cyrinex.framework.androidannotations.roboguice.annotations.ERoboguiceBean;
import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.UserHolder;
import de.cyrinex.tam.activity.main.MainActivity_;
import de.cyrinex.tam.content.DeviceInfoProvider;
import de.cyrinex.tam.domain.User;
import de.cyrinex.tam.rpc.exceptions.InternalServerException;
import de.cyrinex.tam.rpc.exceptions.InvalidPasswortException;
import de.cyrinex.tam.rpc.exceptions.TooManyInvalidAuthAttemptsException;
import de.cyrinex.tam.rpc.exceptions.UnknownUserException;
import de.cyrinex.tam.server.model.mobile.authentication.LoginResponseDTO;

import minezo.binding.Command;
import minezo.binding.observables.BooleanObservable;
import minezo.binding.observables.StringObservable;
import minezo.binding.validation.validators.Required;

import java.io.IOException;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.UiThread;

import roboguice.inject.ContextSingleton;
import roboguice.util.Ln;

import app.viewmodel.BaseViewModel;
import app.rpc.handler.AuthApi;
import app.list.adapter.ToastUtil;
import app.startup.TamActivity;
import z2.b.a.request.NetworkChecker;
import com.google.android.gms.common.GoogleApiAvailability;

@EBean
@ERoboguiceBean
@ContextSingleton
public class LoginViewModel extends BaseViewModel {

    @RootContext
    public TamActivity id;
    @Inject
    public UserHolder userHolder;
    @Inject
    public DeviceInfoProvider deviceInfoProvider;

    /**
     * Optional named bindings; init copies both into the form fields and they stay null when
     * unbound.
     */
    @Inject(optional = true)
    @Named("user")
    public String optionalUser;
    @Inject(optional = true)
    @Named("password")
    public String optionalPassword;
    @Inject
    public AuthApi userService;
    @Inject
    public NetworkChecker networkService;

    @Required(errorMessage = R.string.validation_value_required)
    public StringObservable password = new StringObservable();
    @Required(errorMessage = R.string.validation_value_required)
    public StringObservable login = new StringObservable();
    /**
     * Bound to the login button; false while progress is shown.
     */
    public BooleanObservable loginEnabled = new BooleanObservable(true);
    public Command onLoginAttempt = new Command() {
        @Override
        public void invoke(final View view, final Object... args) {
            // Invalid input stops here; the validators report the required-value message.
            if (validate()) {
                final User user = new User(login.get(), password.get());

                setProgressVisible(true);
                // performLogin runs whether or not a token was obtained; a failed fetch only logs.
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
                    FirebaseInstanceId.getInstance().getInstanceId()
                                      .addOnCompleteListener(task -> {
                                          if (!task.isSuccessful()) {
                                              Ln.e(task.getException(), "Konnte FCM-Token nicht bekommen");
                                          }
                                          else {
                                              user.setFirebaseToken(task.getResult().getToken());
                                          }
                                          performLogin(user);
                                      });
                }
                else {
                    performLogin(user);
                }
            }
        }
    };

    private void setProgressVisible(final boolean visible) {
        loginEnabled.set(!visible);

        if (id != null) {
            id.setIndeterminateProgressVisibility(visible);
        }
    }

    /**
     * Attempts run one at a time in the "login" serial.
     */
    @Background(serial = "login")
    public void performLogin(final User user) {
        try {
            if (networkService.isOnline()) {
                final LoginResponseDTO loginResponse = userService.login(user);
                user.setNachname(loginResponse.getNachname());
                user.setVorname(loginResponse.getVorname());
                user.setFoto(loginResponse.getFoto());
                userHolder.setUser(user);
                // The token is passed separately, not stored on the user.
                onLoginSucceeded(user, loginResponse.getToken());
            }
            else {
                showErrorMessage(R.string.login_failed_offline);
            }
        }
        catch (final UnknownUserException | InvalidPasswortException e) {
            showErrorMessage(R.string.login_failed_wrong_credentials);
        }
        catch (final TooManyInvalidAuthAttemptsException e) {
            showErrorMessage(R.string.login_failed_too_many_attempts);
        }
        catch (final InternalServerException e) {
            Ln.e(e);
            showErrorMessage(R.string.login_failed_unknown_reason);
        }
        catch (final IOException e) {
            Ln.e(e);
            showErrorMessage(R.string.login_failed_offline);
        }
        catch (final Exception e) {
            Ln.e(e);
            showErrorMessage(R.string.login_failed_offline);
        }
    }

    @Override
    public void init() {
        login.set(optionalUser);
        password.set(optionalPassword);
    }

    @UiThread
    public void showErrorMessage(final int message) {
        ToastUtil.makeText(context, message, Toast.LENGTH_LONG).show();
        // Progress is hidden after the toast, so the login button becomes usable again.
        setProgressVisible(false);
    }

    @UiThread
    public void onLoginSucceeded(final User user, final String token) {
        deviceInfoProvider.setAuthToken(token);
        deviceInfoProvider.setUser(user);
        // navigateToMain nulls id, so setProgressVisible afterwards only re-enables loginEnabled.
        navigateToMain();
        setProgressVisible(false);
    }

    private void navigateToMain() {
        if (id != null) {
            try {
                // The finally finishes the activity even if starting the main activity throws, and
                // nulling id makes later calls skip both.
                MainActivity_.intent(id).start();
            }
            finally {
                id.finish();
                id = null;
            }
        }
    }
}
