// Stand-in for com.bumptech.glide.load.DecodeFormat under its shrunk name x2.b.a.q.b: maps to the real constants.
package x2.b.a.q;

import com.bumptech.glide.load.DecodeFormat;

public enum b {
    PREFER_RGB_565(DecodeFormat.PREFER_RGB_565);

    private final DecodeFormat real;

    b(DecodeFormat real) {
        this.real = real;
    }

    /** The real constant, for x2.b.a.u.h.C(b). */
    public DecodeFormat real() {
        return real;
    }
}
