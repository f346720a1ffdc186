// Stand-in for the desugared-library type j$.util.function.ToDoubleFunction (D8 prefix): the java.util.function.ToDoubleFunction members the code uses.
package j$.util.function;

@FunctionalInterface
public interface ToDoubleFunction<T> {

    double applyAsDouble(T value);
}
