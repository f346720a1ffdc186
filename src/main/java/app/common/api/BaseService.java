/*
 * Abstract base for service brokers that extends the IGmsServiceBroker binder stub and adds only
 * an empty public constructor.
 */
package app.common.api;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.IGmsServiceBroker;

@KeepForSdk
public abstract class BaseService extends IGmsServiceBroker.Stub {
    @KeepForSdk
    public BaseService() {

    }
}
