/*
 * Registers this device with the server, then creates or updates the single app account in the
 * Android account manager and stores the returned client id as its password. onCreate shows the
 * setup layout, and that step starts registerDeviceWithRetry on a background thread. The outcome
 * goes to showRegistrationResult on the UI thread. On success, confirmCredentials decides between
 * only refreshing the password and adding the account with its sync schedules. Either path then
 * returns a result to the account manager or opens the start screen, and finishes. Failures show
 * an error dialog whose OK button closes the activity.
 */
package app.startup;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.google.inject.Inject;

import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.StartActivity_;
import de.cyrinex.tam.content.DeviceInfoProvider;
import de.cyrinex.tam.rpc.exceptions.DeviceDisabledException;
import de.cyrinex.tam.rpc.exceptions.UnknownMobileDeviceException;
import de.cyrinex.tam.server.model.mobile.authentication.DeviceRegistrationResponseDTO;

import app.rpc.handler.AuthApi;
import app.modules.base.activity.common.AccountBaseActivity;
import app.dialog.OkDialogFragment;

import org.apache.commons.lang3.StringUtils;

import java.io.IOException;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;

import roboguice.inject.InjectResource;

@EActivity
public class AccountSetupActivity extends AccountBaseActivity {

    public static final long TIMEOUT_SECONDS = 60;

    /**
     * Fixed account that every path reads and writes; its name and type match the literals that
     * finishAddingAccount puts into the result extras.
     */
    public final Account ACCOUNT = new Account("TAM App", "de.cyrinex.tam");

    @Extra("authtokenType")
    public String authTokenType;

    @Extra("accountName")
    public String accountName;

    @Extra("confirmCredentials")
    public boolean confirmCredentials;

    @Extra("invokedByAccountManager")
    public boolean invokedByAccountManager;

    public AccountManager accountManager;

    public boolean accountExists;

    @InjectResource(R.string.upsync_authority)
    public String upsyncAuthority;

    @InjectResource(R.string.maintenance_authority)
    public String maintenanceAuthority;

    @Inject
    public DeviceInfoProvider deviceInfoProvider;

    @Inject
    public AuthApi userService;

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        accountManager = AccountManager.get( this );
        // True when no account name was passed in. In that case finishAddingAccount adds the
        // account explicitly and sets up syncing, instead of only updating the password.
        accountExists = StringUtils.isBlank( accountName );
        // Must come after the account manager lookup, because registration starts here and the
        // success path writes through accountManager.
        showSyncSetupLayout();
    }

    /**
     * Used when credentials are confirmed. Only the password is refreshed; no account is added and
     * no sync is set up.
     */
    private void finishSettingPassword()
    {

        Account account = ACCOUNT;

        // Reads back the client id that registerDeviceWithRetry stored just before it reported
        // success.
        accountManager.setPassword( account, deviceInfoProvider.getClientID() );

        Intent intent = new Intent();
        intent.putExtra( AccountManager.KEY_BOOLEAN_RESULT, true );

        // When the account manager started this activity, the outcome goes back to it as the
        // authenticator result with RESULT_OK; otherwise the app moves on to its start screen.
        if ( invokedByAccountManager ) {

            setAccountAuthenticatorResult( intent.getExtras() );
            setResult( RESULT_OK, intent );

        }
        else {
            openStartActivity();
        }

        // Finishes in both branches, so the setup screen does not stay on the back stack after
        // success.
        finish();

    }

    /**
     * Adds or updates the account, then builds the result the account manager expects: account
     * name and type, plus an auth token when one is asked for.
     */
    private void finishAddingAccount()
    {

        Account account = ACCOUNT;

        if ( accountExists ) {
            // The client id becomes the password and no user data is passed. addSyncAccount then
            // schedules syncing for the new account.
            accountManager.addAccountExplicitly( account, deviceInfoProvider.getClientID(), null );
            addSyncAccount( account );
        }
        else {
            accountManager.setPassword( account, deviceInfoProvider.getClientID() );
        }

        Intent intent = new Intent();
        String authToken = deviceInfoProvider.getClientID();

        intent.putExtra( AccountManager.KEY_ACCOUNT_NAME, "TAM App" );
        intent.putExtra( AccountManager.KEY_ACCOUNT_TYPE, "de.cyrinex.tam" );
        // The client id doubles as the auth token. It is only included when the requested token
        // type equals the account type, so a null or different type yields a result without
        // KEY_AUTHTOKEN.
        if ( authTokenType != null && authTokenType.equals( "de.cyrinex.tam" ) ) {
            intent.putExtra( AccountManager.KEY_AUTHTOKEN, authToken );
        }

        if ( invokedByAccountManager ) {
            setAccountAuthenticatorResult( intent.getExtras() );
            setResult( RESULT_OK, intent );
        }
        else {
            openStartActivity();
        }

        finish();

    }

    private void showSyncSetupLayout()
    {
        setContentView( R.layout.create_sync_account );
        // Starts with three attempts; the retry countdown is traced at registerDeviceWithRetry.
        registerDeviceWithRetry( 3 );
    }

    /**
     * Enables syncing for the account on two authorities, each with automatic sync, a periodic
     * schedule and one immediate request.
     */
    private void addSyncAccount( Account account )
    {
        Bundle periodicSyncBundle = new Bundle();
        // Periodic runs are marked as ordinary scheduled syncs. The one-off request below is
        // manual and expedited, so it starts right away.
        periodicSyncBundle.putBoolean( ContentResolver.SYNC_EXTRAS_EXPEDITED, false );
        periodicSyncBundle.putBoolean( ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false );
        periodicSyncBundle.putBoolean( ContentResolver.SYNC_EXTRAS_MANUAL, false );
        Bundle requestSyncBundle = new Bundle();
        requestSyncBundle.putBoolean( ContentResolver.SYNC_EXTRAS_MANUAL, true );
        requestSyncBundle.putBoolean( ContentResolver.SYNC_EXTRAS_EXPEDITED, true );

        // addPeriodicSync takes seconds: 15 * 60 = 900 s, so the upsync authority runs every 15
        // minutes.
        int selfSyncInterval = 15 * 60;
        ContentResolver.setIsSyncable( account, upsyncAuthority, 1 );
        ContentResolver.setSyncAutomatically( account, upsyncAuthority, true );
        ContentResolver.addPeriodicSync( account, upsyncAuthority, periodicSyncBundle, selfSyncInterval );
        ContentResolver.requestSync( account, upsyncAuthority, requestSyncBundle );

        // 30 * 60 = 1800 s, twice the upsync period.
        int maintenanceSyncInterval = 30 * 60;
        ContentResolver.setIsSyncable( account, maintenanceAuthority, 1 );
        ContentResolver.setSyncAutomatically( account, maintenanceAuthority, true );
        ContentResolver.addPeriodicSync( account, maintenanceAuthority, periodicSyncBundle, maintenanceSyncInterval );
        ContentResolver.requestSync( account, maintenanceAuthority, requestSyncBundle );
    }

    private void openStartActivity()
    {
        StartActivity_.intent( this ).start();
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item )
    {
        // The home button just closes the screen; no result is set, so a caller sees the default
        // cancelled result.
        switch ( item.getItemId() ) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected( item );
        }
    }

    /**
     * Runs off the UI thread because registerDevice is a blocking server call. Only IOException is
     * retried; an unknown or disabled device is a final answer. Starting from 3: the first failure
     * leaves 2 and retries, the second leaves 1 and retries, the third leaves 0 and reports
     * CONNECTION_ERROR, so there are three attempts in total.
     */
    @Background
    public void registerDeviceWithRetry( int retryCount )
    {

        try {

            DeviceRegistrationResponseDTO responseDTO = userService.registerDevice();
            // The client id must be stored before SUCCESS is reported, because both finish methods
            // read it back as the password.
            deviceInfoProvider.setClientID( responseDTO.getClientId()
                                                       .toString() );
            showRegistrationResult( RegistrationResult.SUCCESS );

        }
        catch ( UnknownMobileDeviceException e ) {

            showRegistrationResult( RegistrationResult.UNKNOWN_DEVICE );
            return;

        }
        catch ( DeviceDisabledException e ) {

            showRegistrationResult( RegistrationResult.DEVICE_DISABLED );
            return;

        }
        catch ( IOException e ) {

            accountManager.invalidateAuthToken( "de.cyrinex.tam", null );
            retryCount--;
            if ( retryCount > 0 ) {
                registerDeviceWithRetry( retryCount );
            }
            else {
                showRegistrationResult( RegistrationResult.CONNECTION_ERROR );
            }

        }

    }

    /**
     * Runs on the UI thread because it touches dialogs and activity results. resId stays -1 only
     * for success, which means no dialog. Every other result picks a message and shows one dialog
     * whose OK button finishes the activity.
     */
    @UiThread
    public void showRegistrationResult( RegistrationResult result )
    {

        int resId = -1;
        switch ( result ) {
            case SUCCESS:
                resId = -1;
                if ( confirmCredentials ) {
                    finishSettingPassword();
                }
                else {
                    finishAddingAccount();
                }
                break;
            case UNKNOWN_DEVICE:
                resId = R.string.create_sync_account_authentication_failed_device_unknown;
                // Clears the stored password of the account, so it no longer holds the previous
                // client id.
                accountManager.clearPassword( ACCOUNT );
                break;
            case DEVICE_DISABLED:
                resId = R.string.create_sync_account_authentication_failed_device_disabled;
                accountManager.clearPassword( ACCOUNT );
                break;
            case ACCOUNT_EXISTS:
                resId = R.string.create_sync_account_exists_already_error;
                break;
            case CONNECTION_ERROR:
                resId = R.string.create_sync_account_authentication_failed_connection_error;
                break;
        }
        if ( resId != -1 ) {
            // The dialog is added to the support fragment manager under the tag "error".
            new OkDialogFragment().setTitleId( R.string.create_sync_account_authentication_failed_title )
                                  .setMessageId( resId )
                                  .setPositiveButtonListener( new DialogInterface.OnClickListener() {
                                      @Override
                                      public void onClick( DialogInterface dialog, int which )
                                      {
                                          AccountSetupActivity.this.finish();
                                      }
                                  } )
                                  .show( getSupportFragmentManager(), "error" );
        }

    }

    /**
     * Outcomes that showRegistrationResult maps either to a finish step or to an error message.
     */
    public enum RegistrationResult
    {
        SUCCESS,
        UNKNOWN_DEVICE,
        DEVICE_DISABLED,
        ACCOUNT_EXISTS,
        CONNECTION_ERROR
    }

}
