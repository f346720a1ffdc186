// Stand-in for the desugared-library type j$.util.Spliterator$OfInt (D8 name of Spliterator.OfInt), with j$ functional types.
package j$.util;

import j$.util.function.IntConsumer;

public interface Spliterator$OfInt extends Spliterator$OfPrimitive<Integer, IntConsumer, Spliterator$OfInt> {
}
