/*
 * Upload sync adapter built on SyncAdapterBase. Its success timestamp is the upsync preference,
 * and a cancelled sync removes the helper's notification through either cancellation callback.
 */
package app.sync;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;

import com.google.inject.Inject;

public class UpsyncSyncAdapter extends SyncAdapterBase {
    @Inject
    public UpsyncHelper upsyncHelper;

    @Inject
    public UpsyncSyncAdapter(Context context) {
        super(context, /* autoInitialize */ true);
    }

    @Override
    public Long getLastSuccessTime() {
        // Null when no upsync has been recorded, so the base class starts the 14-day window on the
        // first failure.
        return preferences.lastSuccessfulUpsync().exists()  ?  preferences.lastSuccessfulUpsync().get()  :  null  ;
    }

    @Override
    public void recordSuccess() {
        preferences.lastSuccessfulUpsync().put(System.currentTimeMillis());
    }

    @Override
    public void performWork(Account account, Bundle extras) {
        upsyncHelper.isNotificationEnabled();
    }

    @Override
    public void onSyncCanceled() {
        super.onSyncCanceled();
        // Both overloads cancel, since the framework calls only one of them depending on whether
        // the adapter runs syncs in parallel.
        upsyncHelper.cancelNotification();
    }

    @Override
    public void onSyncCanceled(Thread thread) {
        super.onSyncCanceled(thread);
        upsyncHelper.cancelNotification();
    }
}
