// Stand-in for the desugared-library type j$.util.Spliterator$OfPrimitive (D8 name of Spliterator.OfPrimitive): trySplit_3 is D8's name for the plain Spliterator-typed split.
package j$.util;

public interface Spliterator$OfPrimitive<T, T_CONS, T_SPLITR extends Spliterator$OfPrimitive<T, T_CONS, T_SPLITR>>
        extends Spliterator<T> {

    @Override
    T_SPLITR trySplit();

    boolean tryAdvance(T_CONS action);

    default void forEachRemaining(T_CONS action) {
        do {
        } while (tryAdvance(action));
    }

    default Spliterator<T> trySplit_3() {
        return trySplit();
    }
}
