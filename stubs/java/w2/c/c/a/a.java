// Stand-in for androidx.appcompat.content.res.AppCompatResources under its shrunk name w2.c.c.a.a: hands on to the real class.
package w2.c.c.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public class a {
    /** getDrawable. */
    public static Drawable d(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
