// Stand-in for the desugared-library type j$.util.function.IntUnaryOperator (D8 prefix): the java.util.function.IntUnaryOperator members the code uses.
package j$.util.function;

@FunctionalInterface
public interface IntUnaryOperator {

    int applyAsInt(int operand);
}
