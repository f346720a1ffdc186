// Stand-in for org.slf4j.Logger under its shrunk name g3.h.c: wraps a real logger.
package g3.h;

import org.slf4j.Logger;

public final class c {

    final Logger real;

    c(Logger real) {
        this.real = real;
    }

    /** Logger.warn(String). */
    public void Z(String msg) {
        real.warn(msg);
    }
}
