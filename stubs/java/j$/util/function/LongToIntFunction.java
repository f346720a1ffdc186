// Stand-in for the desugared-library type j$.util.function.LongToIntFunction (D8 prefix): the java.util.function.LongToIntFunction members the code uses.
package j$.util.function;

@FunctionalInterface
public interface LongToIntFunction {

    int applyAsInt(long value);
}
