// Stand-in for com.bumptech.glide.Glide under its shrunk name x2.b.a.d: hands on to the real class.
package x2.b.a;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.Glide;

public final class d {

    private final Glide glide;

    private d(Glide glide) {
        this.glide = glide;
    }

    /** Glide.get(Context). */
    public static d d(Context context) {
        return new d(Glide.get(context));
    }

    /** Glide.with(Activity). */
    public static k B(Activity activity) {
        return new k(Glide.with(activity));
    }

    /** Glide.with(Context). */
    public static k D(Context context) {
        return new k(Glide.with(context));
    }

    /** Glide.with(androidx.fragment.app.Fragment). */
    public static k F(androidx.fragment.app.Fragment fragment) {
        return new k(Glide.with(fragment));
    }

    /** clearMemory(). */
    public void c() {
        glide.clearMemory();
    }

    /** trimMemory(int). */
    public void z(int level) {
        glide.trimMemory(level);
    }
}
