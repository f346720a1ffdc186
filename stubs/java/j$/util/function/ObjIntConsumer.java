// Stand-in for the desugared-library type j$.util.function.ObjIntConsumer (D8 prefix): the java.util.function.ObjIntConsumer members the code uses.
package j$.util.function;

@FunctionalInterface
public interface ObjIntConsumer<T> {

    void accept(T t, int value);
}
