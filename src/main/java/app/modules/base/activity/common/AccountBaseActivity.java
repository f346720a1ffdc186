/*
 * Links the activity to the AccountManager request that opened it: onCreate reads the response
 * from the intent and marks the request as continued, and finish answers it exactly once.
 */
package app.modules.base.activity.common;

import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.os.Bundle;

import app.ui.base.BaseActivity;

/**
 * Base activity for screens the account manager opens: hands the result set with
 * {@link #setAccountAuthenticatorResult(Bundle)} back to the waiting authenticator response when the
 * activity finishes, or cancels the request when no result was set.
 */
public class AccountBaseActivity extends BaseActivity {

    public AccountAuthenticatorResponse accountAuthenticatorResponse;
    public Bundle resultBundle;

    public final void setAccountAuthenticatorResult(Bundle result) {
        resultBundle = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountAuthenticatorResponse = getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
        if (accountAuthenticatorResponse != null) {
            // Tells the waiting caller that the request goes on in this activity, so it keeps
            // waiting for the result.
            accountAuthenticatorResponse.onRequestContinued();
        }
    }

    @Override
    public void finish() {
        if (accountAuthenticatorResponse != null) {
            if (resultBundle != null) {
                accountAuthenticatorResponse.onResult(resultBundle);
            } else {
                // Finishing without a stored result reports ERROR_CODE_CANCELED to the caller.
                accountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED, "canceled");
            }
            // Cleared so a second finish() call does not answer the same response again.
            accountAuthenticatorResponse = null;
        }
        super.finish();
    }
}
