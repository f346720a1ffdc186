/*
 * Holds a uid and an optional package name as an immutable value that can be sent through a
 * Parcel. writeToParcel writes the uid as field 1 and the package name as field 2 inside a
 * safe-parcel object header. ClientIdentityCreator, installed as CREATOR, reads them back.
 * Equality compares both fields, while the hash uses only the uid.
 */
package app.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

@KeepForSdk
@SafeParcelable.Class(creator = "ClientIdentityCreator")
@SafeParcelable.Reserved({1000})
public class ClientIdentity extends AbstractSafeParcelable {
    @NonNull
    @KeepForSdk
    public static final Parcelable.Creator<ClientIdentity> CREATOR = new ClientIdentityCreator();
    @SafeParcelable.Field(defaultValueUnchecked = "0", id = 1)
    public final int uid;
    @Nullable
    @SafeParcelable.Field(defaultValueUnchecked = "null", id = 2)
    public final String packageName;

    @SafeParcelable.Constructor
    public ClientIdentity(@NonNull @SafeParcelable.Param(id = 1) int uid, @Nullable @SafeParcelable.Param(id = 2) String packageName) {
        this.uid = uid;
        this.packageName = packageName;
    }

    @Override
    @NonNull
    public boolean equals(@Nullable Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ClientIdentity)) {
            return false;
        }
        ClientIdentity clientIdentity = (ClientIdentity) o;
        // Objects.equal treats two null package names as equal.
        return clientIdentity.uid == this.uid && Objects.equal(clientIdentity.packageName, this.packageName);
    }

    @Override
    @NonNull
    public int hashCode() {
        // Equal objects share a uid, so hashing on the uid alone stays consistent with equals;
        // identities that differ only by package collide.
        return this.uid;
    }

    @Override
    @NonNull
    public String toString() {
        int uid = this.uid;
        String packageName = this.packageName;
        // A null package name counts as the four characters of "null", which append also writes.
        int length = String.valueOf(packageName).length();
        // Twelve extra characters cover the longest int text, 11 characters for Integer.MIN_VALUE,
        // plus the colon; uid 10123 with package "pkg.a" gives "10123:pkg.a".
        StringBuilder sb = new StringBuilder(length + 12);
        sb.append(uid);
        sb.append(":");
        sb.append(packageName);
        return sb.toString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, @NonNull int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.uid);
        // With writeNull false, a null package name is left out of the parcel, and the creator
        // then keeps its null default.
        SafeParcelWriter.writeString(parcel, 2, this.packageName, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
