/*
 * Startup screen that runs the startup checks held in a StartupTask and then routes the user.
 * onCreate calls requestPermissions, whose body starts startupState.runStartup. proceedStartup
 * reads the outcome from startupState. An end-of-life exception ends with a dialog. A status other
 * than healthy shows a dialog or opens account setup. A healthy result shows an optional
 * end-of-life warning, then opens the main or login screen. The StartupTask is kept as a
 * non-configuration instance, so its state survives a rotation.
 */
package app.startup;

import android.Manifest;
import android.accounts.Account;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.google.inject.Inject;

import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.CreateSyncAccountActivity_;
import de.cyrinex.tam.activity.StartupGuardian;
import de.cyrinex.tam.activity.auftrag.AuftragListHolder;
import de.cyrinex.tam.activity.karte.AuftragsKarteActivity_;
import de.cyrinex.tam.activity.karte.AuftragsKarteHolder;
import de.cyrinex.tam.activity.login.LoginActivity_;
import de.cyrinex.tam.activity.main.MainActivity_;
import de.cyrinex.tam.content.DeviceInfoProvider;
import de.cyrinex.tam.domain.AuftragsKarte;
import de.cyrinex.tam.domain.Quaralia;
import de.cyrinex.tam.server.model.mobile.auftraege.AuftragsKarteDTO;
import de.cyrinex.tam.server.model.mobile.auftraege.AuftragsKarteResponseDTO;

import app.preferences.AppPreferencesImpl;
import app.rpc.handler.MobileApi;
import app.rpc.handler.NoOpErrorHandler;
import app.rpc.handler.RpcExecutor;
import app.ui.base.BaseActivity;
import app.dialog.OkDialogFragment;
import app.list.adapter.ToastUtil;

import j$.util.stream.Stream;

import java.util.Date;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.NonConfigurationInstance;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.sharedpreferences.Pref;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import roboguice.inject.ContextSingleton;
import androidx.core.content.ContextCompat;

@EActivity(R.layout.splash_screen)
@RuntimePermissions
@ContextSingleton
public class SplashActivity extends BaseActivity {

    @Inject
    public AuftragListHolder auftragHolder;

    @Inject
    public AuftragsKarteHolder auftragsKarteHolder;

    @Inject
    public MobileApi auftragService;

    @Inject
    public DeviceInfoProvider deviceInfoProvider;

    @Inject
    public StartupGuardianNotifications startupGuardianNotifications;

    @Pref
    public AppPreferencesImpl preferences;

    @Bean
    @NonConfigurationInstance
    public StartupTask startupState;

    public void notifyEolReachedAndFinish()
    {
        // Finishing is tied to the dialog button, so the splash stays visible until the user
        // confirms.
        startupGuardianNotifications.showEolReachedDialog( startupState.eolException.eol, (dialog, which) -> finish() );
    }

    private void showEolWarning()
    {
        Date eol = startupState.eolDate;
        if ( eol != null ) {
            // whole days between now and the end of life date
            long reachingEol = Math.abs( eol.getTime() - new Date().getTime() ) / 86400000L;
            // Example: an eolDate 3 days ahead gives 3 < 7 and shows the toast. Because of
            // Math.abs, a date 3 days in the past also gives 3 and shows the same warning, while
            // 10 days either way shows nothing.
            if ( reachingEol < 7 ) {
                ToastUtil.makeText( this,
                                    getString( R.string.validation_eol_reaching_message, startupState.eolDate ),
                                    Toast.LENGTH_LONG
                ).show();
            }
        }
    }

    private void handleStartupStatus()
    {
        DialogInterface.OnClickListener finish = (dialog, which) -> finish();
        // Server and device problems end with a dialog whose button finishes the splash. An
        // unregistered device goes straight to account setup, which finishes the splash itself.
        switch ( startupState.startupResult ) {
            case SERVER_NOT_AVAILABLE:
                startupGuardianNotifications.showServerNotAvailableDialog( finish );
                break;
            case DEVICE_DISABLED:
                startupGuardianNotifications.showDeviceDisabledDialog( finish );
                break;
            case DEVICE_NOT_REGISTERED:
                openCreateSyncAccount();
                break;
        }
    }

    private void loadDefaultKarte()
    {
        loadKarte( 529666L );
    }

    private void cleanup0()
    {
    }

    private void openLogin()
    {
        LoginActivity_.intent( this )
                      .start();
    }

    private void openMain()
    {
        MainActivity_.intent( this )
                     .start();
    }

    private void openCreateSyncAccount()
    {
        try {
            Account account = deviceInfoProvider.getActiveAccount();
            // confirmCredentials and accountName both follow whether an active account exists;
            // without one, false and null are passed.
            CreateSyncAccountActivity_.intent( this )
                                      .confirmCredentials( account != null )
                                      .accountName( account != null ? account.name : null )
                                      .start();
        }
        finally {
            // The finally block closes the splash even if starting the next screen throws.
            finish();
        }
    }

    private void routeToHome()
    {
        // Orders needing attention lead to the main screen; otherwise the user goes to login.
        if ( auftragHolder.hasAufmerksamkeitAuftraege() ) {
            openMain();
        }
        else {
            openLogin();
        }
    }

    @OnPermissionDenied({Manifest.permission.ACCESS_FINE_LOCATION,
                         Manifest.permission.ACCESS_COARSE_LOCATION,
                         Manifest.permission.CAMERA,
                         Manifest.permission.GET_ACCOUNTS,
                         Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void onPermissionsDenied()
    {
        // True only if camera, accounts and storage are all granted. Location is not checked, so
        // denying only the location permissions still lets startup continue.
        Boolean permissionsMissing = Stream.of( new String[]{Manifest.permission.CAMERA,
                                                             Manifest.permission.GET_ACCOUNTS,
                                                             Manifest.permission.WRITE_EXTERNAL_STORAGE} )
                                           .allMatch( permission -> ContextCompat.checkSelfPermission( this, permission ) == PackageManager.PERMISSION_GRANTED );

        if ( permissionsMissing ) {
            startupState.runStartup();
        }
        else {
            // Otherwise the user is told that required permissions are missing, and OK finishes
            // the splash.
            new OkDialogFragment().setMessageId( R.string.app_required_permissions_missing )
                                  .setPositiveButtonListener( (dialog, which) -> finish() )
                                  .showSafely( getSupportFragmentManager() );
        }
    }

    @NeedsPermission({Manifest.permission.ACCESS_FINE_LOCATION,
                      Manifest.permission.ACCESS_COARSE_LOCATION,
                      Manifest.permission.CAMERA,
                      Manifest.permission.GET_ACCOUNTS,
                      Manifest.permission.WRITE_EXTERNAL_STORAGE})
    public void requestPermissions()
    {
        // onCreate calls this method directly, so startup begins here.
        startupState.runStartup();
    }

    /**
     * The serial "auftrag_list" queues this with other tasks of the same serial, so they run one
     * after another off the UI thread. The result is then handed to onKarteLoaded on the UI
     * thread.
     */
    @Background(serial = "auftrag_list")
    public void loadKarte( Long quaraliaId )
    {
        AuftragsKarteDTO requestDTO = new AuftragsKarteDTO();
        requestDTO.setQuaraliaId( quaraliaId );
        AuftragsKarteResponseDTO response = RpcExecutor.execute( () -> auftragService.loadAuftragsKarte( requestDTO ),
                        new NoOpErrorHandler() );
        onKarteLoaded( response );
    }

    @UiThread
    public void onKarteLoaded( AuftragsKarteResponseDTO response )
    {
        // The card is stored in the holder before the card activity starts; the same response also
        // supplies its quaralia.
        auftragsKarteHolder.setKarte( new AuftragsKarte( response ) );
        AuftragsKarteActivity_.intent( this )
                              .auftrag( new Quaralia( response.getQuaralia() ) )
                              .start();
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        requestPermissions();
    }

    public void proceedStartup()
    {
        // The end-of-life check comes before any health status check.
        if ( startupState.eolException != null ) {
            notifyEolReachedAndFinish();
            return;
        }
        if ( startupState.startupResult != StartupGuardian.HealthStatus.HEALTHY ) {
            handleStartupStatus();
            return;
        }
        // The finally block finishes the splash once routing is done, even if the warning or
        // routing throws.
        try {
            showEolWarning();
            routeToHome();
        }
        finally {
            finish();
        }

    }

}
