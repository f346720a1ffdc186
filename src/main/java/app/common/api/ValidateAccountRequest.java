/*
 * Parcelable request carrying only a version number, written as safe-parcel field 1 and read back
 * by ValidateAccountRequestCreator.
 */
package app.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@Deprecated
@SafeParcelable.Class(creator = "ValidateAccountRequestCreator")
public final class ValidateAccountRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ValidateAccountRequest> CREATOR = new ValidateAccountRequestCreator();
    @SafeParcelable.VersionField(id = 1)
    public final int version;

    @SafeParcelable.Constructor
    public ValidateAccountRequest(@SafeParcelable.Param(id = 1) int version) {
        this.version = version;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The object header, begun first and finished last, records the length, which lets a
        // reader skip the whole object or stop at its end.
        SafeParcelWriter.writeInt(parcel, 1, this.version);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
