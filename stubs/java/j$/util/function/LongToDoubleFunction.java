// Stand-in for the desugared-library type j$.util.function.LongToDoubleFunction (D8 prefix): the java.util.function.LongToDoubleFunction members the code uses.
package j$.util.function;

@FunctionalInterface
public interface LongToDoubleFunction {

    double applyAsDouble(long value);
}
