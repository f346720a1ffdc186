// Stand-in for org.slf4j.MDC under its shrunk name g3.h.e: hands on to the real class.
package g3.h;

import org.slf4j.MDC;

public final class e {

    private e() {
    }

    /** MDC.put(String, String). */
    public static void f(String key, String val) {
        MDC.put(key, val);
    }

    /** MDC.remove(String). */
    public static void h(String key) {
        MDC.remove(key);
    }
}
