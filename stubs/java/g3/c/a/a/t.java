// Stand-in for org.apache.commons.collections4.IterableUtils under its shrunk name g3.c.a.a.t: hands on to the real class.
package g3.c.a.a;

import org.apache.commons.collections4.Closure;
import org.apache.commons.collections4.IterableUtils;
import org.apache.commons.collections4.Predicate;

public final class t {

    private t() {
    }

    /** IterableUtils.find(Iterable, Predicate). */
    public static <E> E r(Iterable<E> iterable, Predicate<? super E> predicate) {
        return IterableUtils.find(iterable, predicate);
    }

    /** IterableUtils.forEach(Iterable, Closure). */
    public static <E> void s(Iterable<E> iterable, Closure<? super E> closure) {
        IterableUtils.forEach(iterable, closure);
    }

    /** IterableUtils.matchesAll(Iterable, Predicate). */
    public static <E> boolean z(Iterable<E> iterable, Predicate<? super E> predicate) {
        return IterableUtils.matchesAll(iterable, predicate);
    }

    /** IterableUtils.matchesAny(Iterable, Predicate). */
    public static <E> boolean A(Iterable<E> iterable, Predicate<? super E> predicate) {
        return IterableUtils.matchesAny(iterable, predicate);
    }
}
