// Stand-in for com.bumptech.glide.RequestBuilder as reached through x2.b.a.d (never named in the sources): hands on to the real class.
package x2.b.a;

import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.ViewTarget;

public final class j<T> {

    private final RequestBuilder<T> builder;

    j(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    /** apply(BaseRequestOptions). */
    public j<T> a(x2.b.a.u.h options) {
        return new j<>(builder.apply(options.options()));
    }

    /** load(String). */
    public j<T> t(String model) {
        return new j<>(builder.load(model));
    }

    /** into(ImageView). */
    public ViewTarget<ImageView, T> i1(ImageView view) {
        return builder.into(view);
    }

    /** submit(). */
    public FutureTarget<T> y1() {
        return builder.submit();
    }
}
