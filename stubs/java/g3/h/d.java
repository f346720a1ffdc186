// Stand-in for org.slf4j.LoggerFactory under its shrunk name g3.h.d: hands on to the real class.
package g3.h;

import org.slf4j.LoggerFactory;

public final class d {

    private d() {
    }

    /** LoggerFactory.getLogger(String). */
    public static c j(String name) {
        return new c(LoggerFactory.getLogger(name));
    }
}
