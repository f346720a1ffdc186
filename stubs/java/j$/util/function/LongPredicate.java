// Stand-in for the desugared-library type j$.util.function.LongPredicate (D8 prefix): the java.util.function.LongPredicate members the code uses.
package j$.util.function;

@FunctionalInterface
public interface LongPredicate {

    boolean test(long value);
}
