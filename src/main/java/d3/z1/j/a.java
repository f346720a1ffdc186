/*
 * Provides Kotlin random numbers from the calling thread's ThreadLocalRandom. Every method fetches
 * ThreadLocalRandom.current() at call time, so no generator is stored and each thread draws from
 * its own.
 */
package d3.z1.j;

import kotlin.jvm.internal.Intrinsics;

import j$.util.concurrent.ThreadLocalRandom;

import java.util.Random;

import org.jetbrains.annotations.NotNull;
import kotlin.random.AbstractPlatformRandom;

public final class a extends AbstractPlatformRandom {
    @Override
    public double nextDouble(double bound) {
        return ThreadLocalRandom.current().nextDouble(bound);
    }

    @Override
    public int nextInt(int origin, int bound) {
        return ThreadLocalRandom.current().nextInt(origin, bound);
    }

    @Override
    public long nextLong(long origin, long bound) {
        return ThreadLocalRandom.current().nextLong(origin, bound);
    }

    @Override
    public long nextLong(long bound) {
        return ThreadLocalRandom.current().nextLong(bound);
    }

    @Override
    @NotNull
    public Random getImpl() {
        Random random = ThreadLocalRandom.current();
        // Kotlin null check on the Random; a null result would throw with this expression text as
        // the message.
        Intrinsics.checkNotNullExpressionValue(random, "ThreadLocalRandom.current()");
        return random;
    }
}
