package app.common.api;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import app.common.Feature;
import app.common.api.parcel.AbstractParcelable;
import app.common.api.parcel.ParcelWriter;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@SafeParcelable.Class(creator = "ConnectionInfoCreator")
public final class ConnectionInfo extends AbstractParcelable {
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
     * Leaves every field at its default: null extras and features, and version 0.
     */
    public ConnectionInfo() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel);
        // false lets a null bundle or array be written as absent instead of failing.
        ParcelWriter.writeBundle(parcel, 1, this.extras, false);
        ParcelWriter.writeTypedArray(parcel, 2, this.features, flags, false);
        ParcelWriter.writeInt(parcel, 3, this.version);
        // Field 4 is always written as null, since the configuration is never stored.
        ParcelWriter.writeParcelable(parcel, 4, null, flags, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
