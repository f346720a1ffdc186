// Stand-in for org.apache.commons.collections4.iterators.ArrayIterator under its shrunk name g3.c.a.a.e1.h: the real class.
package g3.c.a.a.e1;

import org.apache.commons.collections4.iterators.ArrayIterator;

public class h<E> extends ArrayIterator<E> {

    public h(Object array) {
        super(array);
    }
}
