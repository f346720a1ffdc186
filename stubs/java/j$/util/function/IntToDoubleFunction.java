// Stand-in for the desugared-library type j$.util.function.IntToDoubleFunction (D8 prefix): the java.util.function.IntToDoubleFunction members the code uses.
package j$.util.function;

@FunctionalInterface
public interface IntToDoubleFunction {

    double applyAsDouble(int value);
}
