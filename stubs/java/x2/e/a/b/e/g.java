// Stand-in for com.google.android.gms.common.GoogleApiAvailability under its shrunk name: hands on to the real class.
package x2.e.a.b.e;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

public class g {
    private static final g INSTANCE = new g();

    public static g y() {
        return INSTANCE;
    }

    public int j(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}
