// Stand-in for the desugared-library type j$.util.function.Consumer (D8 prefix): the java.util.function.Consumer members the code uses.
package j$.util.function;

import java.util.Objects;

@FunctionalInterface
public interface Consumer<T> {

    void accept(T t);

    default Consumer<T> andThen(Consumer<? super T> after) {
        Objects.requireNonNull(after);
        return t -> {
            accept(t);
            after.accept(t);
        };
    }
}
