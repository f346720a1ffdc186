// Stand-in for com.bumptech.glide.request.RequestOptions under its shrunk name x2.b.a.u.h: hands on to the real class.
package x2.b.a.u;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.RequestOptions;

public class h {

    private RequestOptions options = new RequestOptions();

    /** The real options, for x2.b.a.j.a(h). */
    public RequestOptions options() {
        return options;
    }

    /** fitCenter(). */
    public h B() {
        options = options.fitCenter();
        return this;
    }

    /** format(DecodeFormat). */
    public h C(x2.b.a.q.b format) {
        options = options.format(format.real());
        return this;
    }

    /** override(int). */
    public h u0(int size) {
        options = options.override(size);
        return this;
    }

    /** placeholder(Drawable). */
    public h x0(Drawable placeholder) {
        options = options.placeholder(placeholder);
        return this;
    }
}
