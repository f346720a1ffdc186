/*
 * Immutable request holder: the constructor stores its arguments unchanged, scopes may be null,
 * and field2 and field3 keep the names they have.
 */
package app.common.api;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Scope;

/**
 * Request with a version, two int fields and scopes (ids 1 to 4), as ServiceRequestCreator reads it.
 */
public final class ServiceRequest {
    public final int version;
    public final int field2;
    public final int field3;
    @Nullable
    public final Scope[] scopes;

    public ServiceRequest(int version, int field2, int field3, @Nullable Scope[] scopes) {
        this.version = version;
        this.field2 = field2;
        this.field3 = field3;
        this.scopes = scopes;
    }
}
