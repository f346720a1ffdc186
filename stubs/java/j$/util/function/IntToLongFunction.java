// Stand-in for the desugared-library type j$.util.function.IntToLongFunction (D8 prefix): the java.util.function.IntToLongFunction members the code uses.
package j$.util.function;

@FunctionalInterface
public interface IntToLongFunction {

    long applyAsLong(int value);
}
