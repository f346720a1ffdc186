// Stand-in for the desugared-library type j$.util.function.ToLongFunction (D8 prefix): the java.util.function.ToLongFunction members the code uses.
package j$.util.function;

@FunctionalInterface
public interface ToLongFunction<T> {

    long applyAsLong(T value);
}
