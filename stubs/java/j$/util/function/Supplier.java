// Stand-in for the desugared-library type j$.util.function.Supplier (D8 prefix): the java.util.function.Supplier members the code uses.
package j$.util.function;

@FunctionalInterface
public interface Supplier<T> {

    T get();
}
