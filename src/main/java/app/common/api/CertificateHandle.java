/*
 * Hash and wrapped bytes of a certificate; both accessors may throw RemoteException when the
 * handle is backed by another process.
 */
package app.common.api;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * A signing certificate that may live in another process: its hash and its wrapped bytes.
 */
public interface CertificateHandle {

    int getHashCode() throws RemoteException;

    IObjectWrapper toObjectWrapper() throws RemoteException;
}
