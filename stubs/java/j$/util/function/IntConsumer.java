// Stand-in for the desugared-library type j$.util.function.IntConsumer (D8 prefix): the java.util.function.IntConsumer members the code uses.
package j$.util.function;

import java.util.Objects;

@FunctionalInterface
public interface IntConsumer {

    void accept(int value);

    default IntConsumer andThen(IntConsumer after) {
        Objects.requireNonNull(after);
        return value -> {
            accept(value);
            after.accept(value);
        };
    }
}
