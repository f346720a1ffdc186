// Stand-in for androidx.vectordrawable.graphics.drawable.VectorDrawableCompat under its shrunk name w2.a0.c.a.i: a drawable wrapping the real one.
package w2.a0.c.a;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapper;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class i extends DrawableWrapper {
    private i(Drawable real) {
        super(real);
    }

    /** VectorDrawableCompat.create. */
    public static i d(Resources res, int resId, Resources.Theme theme) {
        VectorDrawableCompat real = VectorDrawableCompat.create(res, resId, theme);
        return real == null ? null : new i(real);
    }
}
