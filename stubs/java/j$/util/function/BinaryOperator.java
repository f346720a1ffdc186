// Stand-in for the desugared-library type j$.util.function.BinaryOperator (D8 prefix): a BiFunction of one type.
package j$.util.function;

@FunctionalInterface
public interface BinaryOperator<T> extends BiFunction<T, T, T> {
}
