// Stand-in for com.bumptech.glide.RequestManager as reached through x2.b.a.d (never named in the sources): hands on to the real class.
package x2.b.a;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.RequestManager;

import java.io.File;

public final class k {

    private final RequestManager manager;

    k(RequestManager manager) {
        this.manager = manager;
    }

    /** load(String). */
    public j<Drawable> t(String model) {
        return new j<>(manager.load(model));
    }

    /** load(byte[]). */
    public j<Drawable> h(byte[] model) {
        return new j<>(manager.load(model));
    }

    /** asFile(). */
    public j<File> E() {
        return new j<>(manager.asFile());
    }
}
