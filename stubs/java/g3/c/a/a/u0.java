// Stand-in for org.apache.commons.collections4.Transformer under its shrunk name g3.c.a.a.u0: the real interface.
package g3.c.a.a;

import org.apache.commons.collections4.Transformer;

public interface u0<I, O> extends Transformer<I, O> {
}
