// Stand-in for the desugared-library type j$.util.function.ObjLongConsumer (D8 prefix): the java.util.function.ObjLongConsumer members the code uses.
package j$.util.function;

@FunctionalInterface
public interface ObjLongConsumer<T> {

    void accept(T t, long value);
}
