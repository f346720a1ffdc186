/*
 * Rebuilds a GetServiceRequest from a parcel. It validates the object header to learn where the
 * object ends, then loops, reading each field header and dispatching on its id into locals that
 * start at null, 0 or false. Unknown ids, including the reserved 9, are skipped, so extra fields
 * from other writers don't break parsing. After the loop, ensureAtEnd checks that reading stopped
 * exactly at the end. The full constructor then applies its version-based handling of the binder
 * and account.
 */
package app.common.api;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class GetServiceRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        // Creates a sized array of the concrete request type, which Parcel uses when reading
        // arrays of these objects.
        return new GetServiceRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        String packageName = null;
        Scope[] scopes = null;
        Bundle extras = null;
        Account account = null;
        Feature[] requiredFeatures = null;
        Feature[] optionalFeatures = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean autoResolve = false;
        boolean requestingTelemetryConfiguration = false;
        // Fields absent from the parcel keep these defaults. For example, a parcel without id 13
        // gives androidIdMode 0, and one without id 1 gives version 0, which the constructor
        // treats as the old format where the binder is an account accessor.
        int androidIdMode = 0;
        int apiVersion = 0;
        int requestType = 0;
        IBinder callbackBinder = null;
        int version = 0;
        while (parcel.dataPosition() < end) {
            // The header carries the field id together with its size; getFieldId extracts the id,
            // and each read or skip consumes exactly that field's bytes so the next header lines
            // up.
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    requestType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    apiVersion = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    packageName = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    callbackBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    scopes = SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    break;
                case 7:
                    extras = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 8:
                    account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 10:
                    requiredFeatures = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 11:
                    optionalFeatures = SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 12:
                    autoResolve = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 13:
                    androidIdMode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 14:
                    requestingTelemetryConfiguration = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if the position does not land exactly on the end recorded in the object header,
        // so a malformed or overrun parcel is rejected instead of producing a request.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GetServiceRequest(version, requestType, apiVersion, packageName, callbackBinder, scopes, extras, account, requiredFeatures, optionalFeatures, autoResolve, androidIdMode, requestingTelemetryConfiguration);
    }
}
