// Stand-in for the desugared-library type j$.util.function.ToIntFunction (D8 prefix): the java.util.function.ToIntFunction members the code uses.
package j$.util.function;

@FunctionalInterface
public interface ToIntFunction<T> {

    int applyAsInt(T value);
}
