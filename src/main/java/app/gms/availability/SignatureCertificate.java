/*
 * Holds a signing certificate as a fixed-length byte array that can be wrapped for a remote call
 * and compared with other CertificateHandle objects. The hash is computed once from the
 * constructor's bytes, so getBytes must return those same bytes for equals and hashCode to agree.
 */
package app.gms.availability;

import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

import app.common.api.CertificateHandle;
import app.common.api.RemoteBase;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public abstract class SignatureCertificate extends RemoteBase {
    public int hashValue;

    public SignatureCertificate(byte[] bytes) {
        // An array that is not exactly 25 bytes long makes checkArgument throw
        // IllegalArgumentException.
        Preconditions.checkArgument(bytes.length == 25);
        this.hashValue = Arrays.hashCode(bytes);
    }

    public static byte[] toIso8859Bytes(String str) {
        try {
            // ISO-8859-1 maps each char up to U+00FF to one byte, and every Java platform must
            // support it, so the AssertionError branch is not expected to run.
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public abstract byte[] getBytes();

    @Override
    public final IObjectWrapper toObjectWrapper() {
        return ObjectWrapper.wrap(getBytes());
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj == null || !(obj instanceof CertificateHandle)) {
            return false;
        }
        try {
            CertificateHandle certificateHandle = (CertificateHandle) obj;
            // Comparing cached hashes first skips the remote unwrap for most unequal certificates.
            if (certificateHandle.getHashCode() != hashCode()) {
                return false;
            }
            IObjectWrapper wrapper = certificateHandle.toObjectWrapper();
            if (wrapper == null) {
                return false;
            }
            byte[] bytes = (byte[]) ObjectWrapper.unwrap(wrapper);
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
