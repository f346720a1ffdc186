/*
 * Contract for a ServiceConnection that ClientSupervisor keeps: it reports whether clients still
 * use it, whether it is bound and in which state, and it can unbind itself.
 */
package app.common.api;

import android.content.ComponentName;
import android.content.ServiceConnection;

import androidx.annotation.Nullable;

/**
 * A service connection held by ClientSupervisor, with the state its handler callback reads.
 */
public abstract class SupervisedConnection implements ServiceConnection {

    /** True when no client uses the connection any more. */
    public abstract boolean isUnused();

    public abstract boolean isBound();

    /** Unbinds the service; the argument names the caller for logging. */
    public abstract void unbind(String caller);

    /** Connection state; 3 means still waiting for the ServiceConnection callback. */
    public abstract int getState();

    /**
     * May be null, as the annotation allows.
     */
    @Nullable
    public abstract ComponentName getComponentName();
}
