/*
 * Immutable holder of an account response: the constructor stores each argument unchanged in a
 * public final field. The binder and the connection result may be null, and field4 and field5 keep
 * the names they have.
 */
package app.common.api;

import android.os.IBinder;

import androidx.annotation.Nullable;

import com.google.android.gms.common.ConnectionResult;

/**
 * Response to an account request, with the fields AccountResponseCreator reads (ids 1 to 5).
 */
public final class AccountResponse {
    public final int version;
    @Nullable
    public final IBinder accountBinder;
    @Nullable
    public final ConnectionResult connectionResult;
    public final boolean field4;
    public final boolean field5;

    public AccountResponse(int version, @Nullable IBinder accountBinder, @Nullable ConnectionResult connectionResult,
                           boolean field4, boolean field5) {
        this.version = version;
        this.accountBinder = accountBinder;
        this.connectionResult = connectionResult;
        this.field4 = field4;
        this.field5 = field5;
    }
}
