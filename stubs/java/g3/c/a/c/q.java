// Stand-in for org.apache.commons.lang3.ObjectUtils under its shrunk name g3.c.a.c.q: hands on to the real class.
package g3.c.a.c;

import org.apache.commons.lang3.ObjectUtils;

public final class q {

    private q() {
    }

    /** ObjectUtils.compare(T, T): null sorts first. */
    public static <T extends Comparable<? super T>> int n(T c1, T c2) {
        return ObjectUtils.compare(c1, c2);
    }

    /** ObjectUtils.compare(T, T, boolean nullGreater). */
    public static <T extends Comparable<? super T>> int o(T c1, T c2, boolean nullGreater) {
        return ObjectUtils.compare(c1, c2, nullGreater);
    }

    /** ObjectUtils.defaultIfNull(T, T). */
    public static <T> T p(T object, T defaultValue) {
        return ObjectUtils.defaultIfNull(object, defaultValue);
    }

    /** ObjectUtils.equals(Object, Object). */
    @SuppressWarnings("deprecation")
    public static boolean q(Object object1, Object object2) {
        return ObjectUtils.equals(object1, object2);
    }

    /** ObjectUtils.firstNonNull(T...). */
    @SafeVarargs
    public static <T> T r(T... values) {
        return ObjectUtils.firstNonNull(values);
    }

    /** ObjectUtils.notEqual(Object, Object). */
    public static boolean E(Object object1, Object object2) {
        return ObjectUtils.notEqual(object1, object2);
    }
}
