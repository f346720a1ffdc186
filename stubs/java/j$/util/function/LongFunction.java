// Stand-in for the desugared-library type j$.util.function.LongFunction (D8 prefix): the java.util.function.LongFunction members the code uses.
package j$.util.function;

@FunctionalInterface
public interface LongFunction<R> {

    R apply(long value);
}
