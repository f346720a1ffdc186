// Stand-in for permissions.dispatcher.PermissionUtils under its shrunk name h3.a.c: hands on to the real class.
package h3.a;

import android.content.Context;

import permissions.dispatcher.PermissionUtils;

public final class c {

    private c() {
    }

    /** PermissionUtils.hasSelfPermissions(Context, String...). */
    public static boolean b(Context context, String... permissions) {
        return PermissionUtils.hasSelfPermissions(context, permissions);
    }

    /** PermissionUtils.verifyPermissions(int...). */
    public static boolean f(int... grantResults) {
        return PermissionUtils.verifyPermissions(grantResults);
    }
}
