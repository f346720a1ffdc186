// Stand-in for the desugared-library class j$.util.concurrent.ThreadLocalRandom (D8 prefix): hands every call on to the calling thread's java.util.concurrent.ThreadLocalRandom.
package j$.util.concurrent;

import java.util.Random;

/**
 * setSeed is inherited from Random and accepted without changing results, whereas
 * java.util.concurrent.ThreadLocalRandom throws UnsupportedOperationException.
 */
public final class ThreadLocalRandom extends Random {

    private static final ThreadLocalRandom INSTANCE = new ThreadLocalRandom();

    private ThreadLocalRandom() {
    }

    public static ThreadLocalRandom current() {
        return INSTANCE;
    }

    @Override
    protected int next(int bits) {
        return java.util.concurrent.ThreadLocalRandom.current().nextInt() >>> (32 - bits);
    }

    @Override
    public double nextDouble(double bound) {
        return java.util.concurrent.ThreadLocalRandom.current().nextDouble(bound);
    }

    @Override
    public int nextInt(int origin, int bound) {
        return java.util.concurrent.ThreadLocalRandom.current().nextInt(origin, bound);
    }

    @Override
    public long nextLong(long bound) {
        return java.util.concurrent.ThreadLocalRandom.current().nextLong(bound);
    }

    @Override
    public long nextLong(long origin, long bound) {
        return java.util.concurrent.ThreadLocalRandom.current().nextLong(origin, bound);
    }
}
