// Stand-in for the desugared-library type j$.util.PrimitiveIterator$OfInt (D8 name of PrimitiveIterator.OfInt): the primitive next.
package j$.util;

import java.util.Iterator;

/**
 * No default next() here, unlike java.util.PrimitiveIterator.OfInt, whose next() boxes nextInt().
 */
public interface PrimitiveIterator$OfInt extends Iterator<Integer> {

    int nextInt();
}
