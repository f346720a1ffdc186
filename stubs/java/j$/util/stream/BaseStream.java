// Stand-in for the desugared-library type j$.util.stream.BaseStream (D8 prefix): the java.util.stream.BaseStream members, with j$ types.
package j$.util.stream;

import j$.util.Spliterator;

import java.util.Iterator;

public interface BaseStream<T, S extends BaseStream<T, S>> extends AutoCloseable {

    Iterator<T> iterator();

    Spliterator<T> spliterator();

    boolean isParallel();

    S sequential();

    S parallel();

    S unordered();

    S onClose(Runnable closeHandler);

    @Override
    void close();
}
