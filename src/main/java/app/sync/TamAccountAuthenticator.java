/*
 * Account authenticator for the app's account type. Adding an account, updating credentials, and
 * any case without a usable stored password are delegated to CreateSyncAccountActivity_ by
 * returning its intent under KEY_INTENT. getAuthToken hands out the stored account password as the
 * token when one exists. confirmCredentials compares a supplied password with the stored one.
 * Property editing is unsupported, and no features are reported.
 */
package app.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.inject.Inject;

import de.cyrinex.tam.R;
import de.cyrinex.tam.activity.CreateSyncAccountActivity_;

import app.rpc.handler.AuthApi;

public class TamAccountAuthenticator extends AbstractAccountAuthenticator {
    public static final String ACCOUNT_TYPE = "de.cyrinex.tam";
    /**
     * The token type equals the account type, so getAuthToken accepts only that string.
     */
    public static final String AUTHTOKEN_TYPE = ACCOUNT_TYPE;
    public static final String ACCOUNT_NAME = "TAM App";

    /**
     * Used for AccountManager lookups, the activity intents and the label string.
     */
    public final Context context;

    @Inject
    public AuthApi userService;

    @Inject
    public TamAccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
        // The account is not created here. The activity receives the requested token type and a
        // flag showing that AccountManager started it.
        Intent intent = CreateSyncAccountActivity_.intent(context)
                .authtokenType(authTokenType)
                .invokedByAccountManager(true)
                .get();
        // Attaching the response lets the activity return its result to the original
        // AccountManager caller.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

        Bundle result = new Bundle();
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return result;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        // When options carry a password, the check is done directly without launching any UI.
        if (options != null && options.containsKey(AccountManager.KEY_PASSWORD)) {
            String password = options.getString(AccountManager.KEY_PASSWORD);
            String storedPassword = AccountManager.get(context).getPassword(account);
            // True only if both passwords are present and equal; a missing supplied or stored
            // password gives false.
            boolean verified = password != null
                    && storedPassword != null
                    && isPasswordValid(password)
                    && password.equals(storedPassword);
            Bundle result = new Bundle();
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, verified);
            return result;
        }
        // Launch CreateSyncAccountActivity to confirm credentials
        Intent intent = CreateSyncAccountActivity_.intent(context)
                .accountName(account.name)
                .confirmCredentials(true)
                .invokedByAccountManager(true)
                .get();
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle result = new Bundle();
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return result;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        // Any other token type gets an error bundle rather than a token.
        if (!authTokenType.equals(AUTHTOKEN_TYPE)) {
            final Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
            return result;
        }
        AccountManager am = AccountManager.get(context);
        String password = am.getPassword(account);
        // The stored password itself serves as the auth token and is returned with the account
        // name and type.
        if (password != null && isPasswordValid(password)) {
            final Bundle result = new Bundle();
            result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            result.putString(AccountManager.KEY_ACCOUNT_TYPE, ACCOUNT_TYPE);
            result.putString(AccountManager.KEY_AUTHTOKEN, password);
            return result;
        }
        // Launch CreateSyncAccountActivity to obtain credentials
        Intent intent = CreateSyncAccountActivity_.intent(context)
                .authtokenType(authTokenType)
                .invokedByAccountManager(true)
                .get();
        // Without a stored password, the activity collects credentials and reports back through
        // the attached response.
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        Bundle result = new Bundle();
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return result;
    }

    private boolean isPasswordValid(String password) {
        // Every password is accepted
        return true;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        // Other token types have no label and get null.
        if (authTokenType.equals(AUTHTOKEN_TYPE))
            return context.getString(R.string.app_name);
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
        // Opens the activity in update mode, with confirmCredentials false, for the named account.
        // This intent carries no KEY_ACCOUNT_AUTHENTICATOR_RESPONSE extra.
        Intent intent = CreateSyncAccountActivity_.intent(context)
                .accountName(account.name)
                .authtokenType(authTokenType)
                .confirmCredentials(false)
                .invokedByAccountManager(true)
                .get();
        Bundle result = new Bundle();
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return result;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        // Reports false for every feature list, including an empty one.
        final Bundle result = new Bundle();
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
        return result;
    }
}
