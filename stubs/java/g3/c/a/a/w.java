// Stand-in for org.apache.commons.collections4.ListUtils under its shrunk name g3.c.a.a.w: hands on to the real class.
package g3.c.a.a;

import java.util.Collection;
import java.util.List;

import org.apache.commons.collections4.ListUtils;
import org.apache.commons.collections4.Predicate;

public final class w {

    private w() {
    }

    /** ListUtils.defaultIfNull(List, List). */
    public static <T> List<T> a(List<T> list, List<T> defaultList) {
        return ListUtils.defaultIfNull(list, defaultList);
    }

    /** ListUtils.select(Collection, Predicate). */
    public static <E> List<E> p(Collection<? extends E> input, Predicate<? super E> predicate) {
        return ListUtils.select(input, predicate);
    }

    /** ListUtils.union(List, List). */
    public static <E> List<E> v(List<? extends E> list1, List<? extends E> list2) {
        return ListUtils.union(list1, list2);
    }
}
