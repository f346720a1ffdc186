// Stand-in for androidx.core.content.ContextCompat under its shrunk name w2.i.d.c: hands on to the real class.
package w2.i.d;

import android.content.Context;

import androidx.core.content.ContextCompat;

public class c {
    /** checkSelfPermission. */
    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
