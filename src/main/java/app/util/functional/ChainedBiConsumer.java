/*
 * Pairs two consumers so that accept runs first and then second with the same two arguments.
 * Calling andThen nests this pair as the first element of a new ChainedBiConsumer, so longer
 * chains run in the order they were added.
 */
package app.util.functional;

public final class ChainedBiConsumer implements ComposableBiConsumer {
    public final ComposableBiConsumer first;
    public final ComposableBiConsumer second;

    public ChainedBiConsumer(ComposableBiConsumer first, ComposableBiConsumer second) {
        this.first = first;
        this.second = second;
    }


    @Override
    public ComposableBiConsumer andThen(ComposableBiConsumer after) {
        return Consumers.andThen(this, after);
    }

    @Override
    public final void accept(Object o1, Object o2) {
        Consumers.acceptBoth(first, second, o1, o2);
    }

}
