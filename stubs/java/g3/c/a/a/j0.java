// Stand-in for org.apache.commons.collections4.Predicate under its shrunk name g3.c.a.a.j0: the real interface.
package g3.c.a.a;

import org.apache.commons.collections4.Predicate;

public interface j0<T> extends Predicate<T> {
}
