// Stand-in for org.apache.commons.collections4.CollectionUtils under its shrunk name g3.c.a.a.i: hands on to the real class.
package g3.c.a.a;

import java.util.Collection;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;
import org.apache.commons.collections4.Transformer;

public final class i {

    private i() {
    }

    /** CollectionUtils.collect(Iterable, Transformer). */
    public static <I, O> Collection<O> l(Iterable<I> input, Transformer<? super I, ? extends O> transformer) {
        return CollectionUtils.collect(input, transformer);
    }

    /** CollectionUtils.isNotEmpty(Collection). */
    public static boolean O(Collection<?> coll) {
        return CollectionUtils.isNotEmpty(coll);
    }

    /** CollectionUtils.select(Iterable, Predicate). */
    public static <O> Collection<O> a0(Iterable<? extends O> input, Predicate<? super O> predicate) {
        return CollectionUtils.select(input, predicate);
    }

    /** CollectionUtils.subtract(Iterable, Iterable): the elements of a that are not in b. */
    public static <O> Collection<O> h0(Iterable<? extends O> a, Iterable<? extends O> b) {
        return CollectionUtils.subtract(a, b);
    }
}
