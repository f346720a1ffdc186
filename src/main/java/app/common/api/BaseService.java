package app.common.api;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * Base for services that implement the RemoteService binder stub.
 */
@KeepForSdk
public abstract class BaseService extends RemoteService.Stub {
    @KeepForSdk
    public BaseService() {

    }
}
