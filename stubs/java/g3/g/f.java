// Stand-in for org.parceler.ParcelWrapper under its shrunk name g3.g.f: the real interface.
package g3.g;

import org.parceler.ParcelWrapper;

public interface f<T> extends ParcelWrapper<T> {
}
