// Stand-in for org.apache.commons.collections4.SetUtils under its shrunk name g3.c.a.a.p0: hands on to the real class.
package g3.c.a.a;

import java.util.Set;

import org.apache.commons.collections4.SetUtils;

public final class p0 {

    private p0() {
    }

    /** SetUtils.union(Set, Set). */
    public static <E> SetUtils.SetView<E> s(Set<? extends E> a, Set<? extends E> b) {
        return SetUtils.union(a, b);
    }
}
