package app.common.api;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.common.ConnectionResult;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AccountResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // The end offset bounds the loop; fields are read until the position reaches it, in any
        // order.
        int end = SafeParcelReader.h0(parcel);
        int version = 0;
        IBinder iBinder = null;
        ConnectionResult connectionResult = null;
        // Fields absent from the parcel keep these defaults: 0, null and false.
        boolean field4 = false;
        boolean field5 = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.X(parcel);
            int fieldId = SafeParcelReader.O(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                // Unknown field ids are skipped, so a newer writer with extra
                                // fields still parses.
                                SafeParcelReader.g0(parcel, header);
                            } else {
                                field5 = SafeParcelReader.P(parcel, header);
                            }
                        } else {
                            field4 = SafeParcelReader.P(parcel, header);
                        }
                    } else {
                        connectionResult = SafeParcelReader.C(parcel, header, ConnectionResult.CREATOR);
                    }
                } else {
                    iBinder = SafeParcelReader.Y(parcel, header);
                }
            } else {
                version = SafeParcelReader.Z(parcel, header);
            }
        }
        // Throws if reading stopped past the declared end, catching a malformed parcel.
        SafeParcelReader.N(parcel, end);
        return new AccountResponse(version, iBinder, connectionResult, field4, field5);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AccountResponse[size];
    }
}
