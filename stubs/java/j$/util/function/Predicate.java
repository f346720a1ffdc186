// Stand-in for the desugared-library type j$.util.function.Predicate (D8 prefix): the java.util.function.Predicate shape used as a lambda target.
package j$.util.function;

@FunctionalInterface
public interface Predicate<T> {

    boolean test(T t);
}
