// Stand-in for the desugared-library type j$.util.function.Function (D8 prefix): the java.util.function.Function members the code uses.
package j$.util.function;

@FunctionalInterface
public interface Function<T, R> {

    R apply(T t);
}
