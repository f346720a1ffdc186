// Stand-in for kotlin.random.AbstractPlatformRandom under its shrunk name d3.z1.a: extends the real class and hands
// its members nextDouble(until), nextInt(from, until), nextLong(from, until), nextLong(until) and getImpl() on to
// the shrunk names i, n, q, p and r that subclasses override.
package d3.z1;

import java.util.Random;

import kotlin.random.AbstractPlatformRandom;

public abstract class a extends AbstractPlatformRandom {

    /** nextDouble(until) */
    public abstract double i(double until);

    /** nextInt(from, until) */
    public abstract int n(int from, int until);

    /** nextLong(from, until) */
    public abstract long q(long from, long until);

    /** nextLong(until) */
    public abstract long p(long until);

    /** getImpl() */
    public abstract Random r();

    @Override
    public double nextDouble(double until) {
        return i(until);
    }

    @Override
    public int nextInt(int from, int until) {
        return n(from, until);
    }

    @Override
    public long nextLong(long from, long until) {
        return q(from, until);
    }

    @Override
    public long nextLong(long until) {
        return p(until);
    }

    @Override
    public Random getImpl() {
        return r();
    }
}
