// Stand-in for the desugared-library type j$.util.function.IntBinaryOperator (D8 prefix): the java.util.function.IntBinaryOperator members the code uses.
package j$.util.function;

@FunctionalInterface
public interface IntBinaryOperator {

    int applyAsInt(int left, int right);
}
