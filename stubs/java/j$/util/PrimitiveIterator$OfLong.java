// Stand-in for the desugared-library type j$.util.PrimitiveIterator$OfLong (D8 name of PrimitiveIterator.OfLong): the primitive next.
package j$.util;

import java.util.Iterator;

/**
 * No default next() here, unlike java.util.PrimitiveIterator.OfLong, whose next() boxes
 * nextLong().
 */
public interface PrimitiveIterator$OfLong extends Iterator<Long> {

    long nextLong();
}
