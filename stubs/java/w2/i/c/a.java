// Stand-in for androidx.core.app.ActivityCompat under its shrunk name w2.i.c.a: hands on to the real class.
package w2.i.c;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

public class a {
    /** requestPermissions. */
    public static void C(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** startActivityForResult. */
    public static void I(Activity activity, Intent intent, int requestCode, Bundle options) {
        ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
