// Stand-in for the desugared-library type j$.util.function.IntFunction (D8 prefix): the java.util.function.IntFunction members the code uses.
package j$.util.function;

@FunctionalInterface
public interface IntFunction<R> {

    R apply(int value);
}
