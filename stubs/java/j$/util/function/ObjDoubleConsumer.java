// Stand-in for the desugared-library type j$.util.function.ObjDoubleConsumer (D8 prefix): the java.util.function.ObjDoubleConsumer members the code uses.
package j$.util.function;

@FunctionalInterface
public interface ObjDoubleConsumer<T> {

    void accept(T t, double value);
}
