/*
 * Helpers behind ChainedBiConsumer. andThen null-checks only after and builds the pair. acceptBoth
 * calls first and then second, so an exception thrown by first means second never runs.
 */
package app.util.functional;

import java.util.Objects;

public final class Consumers {

    public static ComposableBiConsumer andThen(
            final ComposableBiConsumer first, final ComposableBiConsumer after) {
        Objects.requireNonNull(after);

        return new ChainedBiConsumer(first, after);
    }

    public static void acceptBoth(ComposableBiConsumer first, ComposableBiConsumer second,
                                  Object o1, Object o2) {
        first.accept(o1, o2);
        second.accept(o1, o2);
    }
}
