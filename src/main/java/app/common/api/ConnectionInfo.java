/*
 * Parcelable holder of a Bundle of extras, an array of Feature objects and an int version. These
 * are encoded as safe-parcel fields 1 to 3 and decoded by ConnectionInfoCreator.
 */
package app.common.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "ConnectionInfoCreator")
public final class ConnectionInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new ConnectionInfoCreator();
    @SafeParcelable.Field(id = 1)

    public Bundle extras;
    @SafeParcelable.Field(id = 2)

    public Feature[] features;
    @SafeParcelable.Field(defaultValue = "0", id = 3)
    public int version;

    // The telemetry configuration is accepted but not kept
    @SafeParcelable.Constructor
    public ConnectionInfo(@SafeParcelable.Param(id = 1) Bundle bundle, @SafeParcelable.Param(id = 2) Feature[] features, @SafeParcelable.Param(id = 3) int version, @Nullable @SafeParcelable.Param(id = 4) ConnectionTelemetryConfiguration connectionTelemetryConfiguration) {
        this.extras = bundle;
        this.features = features;
        this.version = version;
    }

    /**
     * Leaves extras and features null and version 0.
     */
    public ConnectionInfo() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // Null extras or features are omitted because writeNull is false, and the creator then
        // leaves them null.
        SafeParcelWriter.writeBundle(parcel, 1, this.extras, false);
        SafeParcelWriter.writeTypedArray(parcel, 2, this.features, flags, false);
        SafeParcelWriter.writeInt(parcel, 3, this.version);
        // Field 4 is written with a null value and writeNull false, so no telemetry field reaches
        // the parcel.
        SafeParcelWriter.writeParcelable(parcel, 4, null, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
