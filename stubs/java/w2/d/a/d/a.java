// Stand-in for androidx.arch.core.util.Function under its shrunk name w2.d.a.d.a.
package w2.d.a.d;

import androidx.arch.core.util.Function;

public interface a<I, O> extends Function<I, O> {
}
