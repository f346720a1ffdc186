/*
 * Base for one call made through a connected client: subclasses say which Features a given
 * ClientConnection must offer and whether it supports the call, then perform the call in
 * executeTask and settle the shared TaskCompletionSource with its outcome.
 */
package app.gms.availability.api.internal;

import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A call run against a connected client whose outcome completes taskSource.
 */
public abstract class ApiTask<T> {

    /** Kind of task (RegisterTask uses 3, UnregisterTask 4). */
    public final int kind;
    public final TaskCompletionSource<T> taskSource;

    public ApiTask(int kind, TaskCompletionSource<T> taskSource) {
        this.kind = kind;
        this.taskSource = taskSource;
    }

    @Nullable
    public abstract Feature[] getRequiredFeatures(ApiManager.ClientConnection<?> connection);

    public abstract boolean isSupported(ApiManager.ClientConnection<?> connection);

    public abstract void onStatusChanged(@NonNull ResultTracker tracker, boolean isPersistent);

    /**
     * Throws RemoteException when the call to the client's remote side fails.
     */
    public abstract void executeTask(ApiManager.ClientConnection<?> connection) throws RemoteException;
}
