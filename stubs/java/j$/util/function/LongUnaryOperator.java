// Stand-in for the desugared-library type j$.util.function.LongUnaryOperator (D8 prefix): the java.util.function.LongUnaryOperator members the code uses.
package j$.util.function;

import java.util.Objects;

@FunctionalInterface
public interface LongUnaryOperator {

    long applyAsLong(long operand);

    default LongUnaryOperator compose(LongUnaryOperator before) {
        Objects.requireNonNull(before);
        return operand -> applyAsLong(before.applyAsLong(operand));
    }

    default LongUnaryOperator andThen(LongUnaryOperator after) {
        Objects.requireNonNull(after);
        return operand -> after.applyAsLong(applyAsLong(operand));
    }
}
