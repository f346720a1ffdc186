// Stand-in for the desugared-library type j$.util.function.LongBinaryOperator (D8 prefix): the java.util.function.LongBinaryOperator members the code uses.
package j$.util.function;

@FunctionalInterface
public interface LongBinaryOperator {

    long applyAsLong(long left, long right);
}
