/*
 * Immutable per-connection telemetry settings carried across processes as a SafeParcelable. They
 * hold a root configuration, two flags that enable method invocation and timing telemetry, an
 * optional whitelist of method keys, and a cap on logged invocations. writeToParcel writes each
 * value under the id its annotation declares, inside an object header, and CREATOR reads them
 * back. The ids, not the field order, must match between writer and reader.
 */
package app.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.RootTelemetryConfiguration;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@KeepForSdk
@SafeParcelable.Class(creator = "ConnectionTelemetryConfigurationCreator")
public class ConnectionTelemetryConfiguration extends AbstractSafeParcelable {
    @NonNull
    @KeepForSdk
    public static final Parcelable.Creator<ConnectionTelemetryConfiguration> CREATOR = new ClientConfigCreator();
    @SafeParcelable.Field(getter = "getRootTelemetryConfiguration", id = 1)
    public final RootTelemetryConfiguration rootTelemetryConfiguration;

    @SafeParcelable.Field(getter = "getMethodInvocationTelemetryEnabled", id = 2)
    public final boolean methodInvocationTelemetryEnabled;

    @SafeParcelable.Field(getter = "getMethodTimingTelemetryEnabled", id = 3)
    public final boolean methodTimingTelemetryEnabled;

    @Nullable
    @SafeParcelable.Field(getter = "getMethodInvocationMethodKeyWhitelist", id = 4)
    public final int[] methodInvocationMethodKeyWhitelist;

    @SafeParcelable.Field(getter = "getMaxMethodInvocationsLogged", id = 5)
    public final int maxMethodInvocationsLogged;

    @SafeParcelable.Constructor
    public ConnectionTelemetryConfiguration(@SafeParcelable.Param(id = 1) RootTelemetryConfiguration rootTelemetryConfiguration,
                                            @SafeParcelable.Param(id = 2) boolean methodInvocationTelemetryEnabled,
                                            @SafeParcelable.Param(id = 3) boolean methodTimingTelemetryEnabled,
                                            @Nullable @SafeParcelable.Param(id = 4) int[] methodInvocationMethodKeyWhitelist,
                                            @SafeParcelable.Param(id = 5) int maxMethodInvocationsLogged) {
        this.rootTelemetryConfiguration = rootTelemetryConfiguration;
        this.methodInvocationTelemetryEnabled = methodInvocationTelemetryEnabled;
        this.methodTimingTelemetryEnabled = methodTimingTelemetryEnabled;
        this.methodInvocationMethodKeyWhitelist = methodInvocationMethodKeyWhitelist;
        this.maxMethodInvocationsLogged = maxMethodInvocationsLogged;
    }

    @Override
    public void writeToParcel(@NonNull Parcel out, @NonNull int flags) {
        // beginObjectHeader reserves room for the object's total length and returns its position;
        // finishObjectHeader fills it in later, so a reader can find the end of this object and
        // skip it.
        int start = SafeParcelWriter.beginObjectHeader(out);
        // Passing false for writeNull likewise omits field 1 when the root configuration is null.
        SafeParcelWriter.writeParcelable(out, 1, this.rootTelemetryConfiguration, flags, false);
        SafeParcelWriter.writeBoolean(out, 2, this.methodInvocationTelemetryEnabled);
        SafeParcelWriter.writeBoolean(out, 3, this.methodTimingTelemetryEnabled);
        SafeParcelWriter.writeIntArray(out, 4, this.methodInvocationMethodKeyWhitelist, false);
        SafeParcelWriter.writeInt(out, 5, this.maxMethodInvocationsLogged);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
