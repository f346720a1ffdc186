/*
 * Request sent to a service broker to obtain a service, serialized as a SafeParcelable with ids 1
 * to 14 and id 9 reserved. It has two construction paths. The full constructor, which
 * GetServiceRequestCreator calls, normalizes the package name and reads the binder differently for
 * versions below 2. The short constructor makes new requests with version 5 and the current Play
 * services version, and callers fill the remaining public fields. writeToParcel then writes every
 * field under its id.
 */
package app.common.api;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.AccountAccessor;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@KeepForSdk
@SafeParcelable.Class(creator = "GetServiceRequestCreator")
@SafeParcelable.Reserved({9})
public class GetServiceRequest extends AbstractSafeParcelable {

    @NonNull
    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new GetServiceRequestCreator();

    @SafeParcelable.VersionField(id = 1)
    public final int version;

    @SafeParcelable.Field(id = 2)
    public final int requestType;

    @SafeParcelable.Field(id = 3)
    public int apiVersion;

    @SafeParcelable.Field(id = 4)
    public String packageName;

    @SafeParcelable.Field(id = 5)
    public IBinder callbackBinder;

    @SafeParcelable.Field(id = 6)
    public Scope[] scopes;

    @SafeParcelable.Field(id = 7)
    public Bundle extras;

    @Nullable
    @SafeParcelable.Field(id = 8)
    public Account account;

    @SafeParcelable.Field(id = 10)
    public Feature[] requiredFeatures;

    @SafeParcelable.Field(id = 11)
    public Feature[] optionalFeatures;

    @SafeParcelable.Field(id = 12)
    public boolean autoResolve;

    @SafeParcelable.Field(defaultValue = "0", id = 13)
    public int androidIdMode;

    @SafeParcelable.Field(getter = "isRequestingTelemetryConfiguration", id = 14)
    public boolean requestingTelemetryConfiguration;

    @SafeParcelable.Constructor
    public GetServiceRequest(@SafeParcelable.Param(id = 1) int version, @SafeParcelable.Param(id = 2) int type, @SafeParcelable.Param(id = 3) int apiVersion, @SafeParcelable.Param(id = 4) String packageName, @SafeParcelable.Param(id = 5) IBinder callbackBinder, @SafeParcelable.Param(id = 6) Scope[] scopes, @SafeParcelable.Param(id = 7) Bundle extras, @SafeParcelable.Param(id = 8) Account account, @SafeParcelable.Param(id = 10) Feature[] requiredFeatures, @SafeParcelable.Param(id = 11) Feature[] optionalFeatures, @SafeParcelable.Param(id = 12) boolean autoResolve, @SafeParcelable.Param(id = 13) int androidIdMode, @SafeParcelable.Param(id = 14) boolean requestingTelemetryConfiguration) {
        this.version = version;
        this.requestType = type;
        this.apiVersion = apiVersion;
        // An equal name is swapped for the literal constant, so every request naming this package
        // shares one String instance; the value itself does not change.
        if ("com.google.android.gms".equals(packageName)) {
            this.packageName = "com.google.android.gms";
        } else {
            this.packageName = packageName;
        }
        // Before version 2 the binder field carries the account provider
        if (version < 2) {
            // For versions 0 and 1 the binder is wrapped as an IAccountAccessor and the account is
            // fetched through it. The passed account is ignored and callbackBinder stays null, so
            // field 5 is not written back out.
            this.account = callbackBinder != null ? AccountAccessor.getAccountBinderSafe(IAccountAccessor.Stub.asInterface(callbackBinder)) : null;
        } else {
            this.callbackBinder = callbackBinder;
            this.account = account;
        }
        this.scopes = scopes;
        this.extras = extras;
        this.requiredFeatures = requiredFeatures;
        this.optionalFeatures = optionalFeatures;
        this.autoResolve = autoResolve;
        this.androidIdMode = androidIdMode;
        this.requestingTelemetryConfiguration = requestingTelemetryConfiguration;
    }

    // Leaves the package name, binder, scopes, extras, account and feature arrays null and
    // androidIdMode 0 until callers set them; autoResolve starts true, unlike the false a parcel
    // without field 12 yields.
    public GetServiceRequest(@NonNull int type) {
        this.version = 5;
        this.apiVersion = GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE;
        this.requestType = type;
        this.autoResolve = true;
    }

    @NonNull
    @KeepForSdk
    public Bundle getExtras() {
        return this.extras;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, @NonNull int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.version);
        SafeParcelWriter.writeInt(out, 2, this.requestType);
        SafeParcelWriter.writeInt(out, 3, this.apiVersion);
        // With writeNull false, any null string, binder, array, bundle or account here is left out
        // of the parcel, and the reader's null defaults recreate it.
        SafeParcelWriter.writeString(out, 4, this.packageName, false);
        SafeParcelWriter.writeIBinder(out, 5, this.callbackBinder, false);
        SafeParcelWriter.writeTypedArray(out, 6, this.scopes, flags, false);
        SafeParcelWriter.writeBundle(out, 7, this.extras, false);
        SafeParcelWriter.writeParcelable(out, 8, this.account, flags, false);
        SafeParcelWriter.writeTypedArray(out, 10, this.requiredFeatures, flags, false);
        SafeParcelWriter.writeTypedArray(out, 11, this.optionalFeatures, flags, false);
        SafeParcelWriter.writeBoolean(out, 12, this.autoResolve);
        SafeParcelWriter.writeInt(out, 13, this.androidIdMode);
        SafeParcelWriter.writeBoolean(out, 14, this.requestingTelemetryConfiguration);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
