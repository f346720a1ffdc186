package app.gms.availability;

import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import app.gms.availability.api.ArgumentChecks;
import app.common.api.CertificateHandle;
import app.common.api.RemoteBase;
import app.gms.wrapper.ObjectWrappers;
import app.gms.wrapper.WrappedObject;

public abstract class SignatureCertificate extends RemoteBase {
    public int hashValue;

    public SignatureCertificate(byte[] bytes) {
        // Only 25-byte inputs are accepted; any other length fails the argument check before the
        // hash is computed.
        ArgumentChecks.checkArgument(bytes.length == 25);
        // The hash is computed once from the constructor bytes, so getBytes() must return content
        // matching those bytes or equal objects could hash differently.
        this.hashValue = Arrays.hashCode(bytes);
    }

    public static byte[] toIso8859Bytes(String str) {
        try {
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public abstract byte[] getBytes();

    @Override
    public final WrappedObject toObjectWrapper() {
        // Wraps the current getBytes() result, which is what equals unwraps and compares on the
        // other side.
        return ObjectWrappers.wrap(getBytes());
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null || !(obj instanceof CertificateHandle)) {
            return false;
        }
        try {
            CertificateHandle certificateHandle = (CertificateHandle) obj;
            // Cheap hash comparison first, so the remote wrapper and byte unwrapping are only
            // reached when the hashes match.
            if (certificateHandle.getHashCode() != hashCode()) {
                return false;
            }
            WrappedObject wrapper = certificateHandle.toObjectWrapper();
            if (wrapper == null) {
                return false;
            }
            byte[] bytes = (byte[]) ObjectWrappers.unwrap(wrapper);
            if (Arrays.equals(getBytes(), bytes)) {
                return true;
            }
            return false;
        } catch (RemoteException e) {
            Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.hashValue;
    }

    @Override
    public final int getHashCode() {
        return hashCode();
    }
}
