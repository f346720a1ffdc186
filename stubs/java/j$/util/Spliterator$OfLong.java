// Stand-in for the desugared-library type j$.util.Spliterator$OfLong (D8 name of Spliterator.OfLong), with j$ functional types.
package j$.util;

import j$.util.function.LongConsumer;

public interface Spliterator$OfLong extends Spliterator$OfPrimitive<Long, LongConsumer, Spliterator$OfLong> {
}
