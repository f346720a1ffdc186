// Stand-in for androidx.core.util.Supplier under its shrunk name w2.i.p.k.
package w2.i.p;

import androidx.core.util.Supplier;

public interface k<T> extends Supplier<T> {
}
