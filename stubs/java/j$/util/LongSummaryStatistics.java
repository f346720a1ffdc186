// Stand-in for the desugared-library class j$.util.LongSummaryStatistics (D8 prefix): the values LongSummaryStatisticsConversions copies.
package j$.util;

public final class LongSummaryStatistics {

    private final long count;
    private final long min;
    private final long max;
    private final long sum;

    /**
     * Takes the values unchecked, while java.util.LongSummaryStatistics rejects a negative count
     * or min above max.
     */
    public LongSummaryStatistics(long count, long min, long max, long sum) {
        this.count = count;
        this.min = min;
        this.max = max;
        this.sum = sum;
    }

    public long getCount() {
        return count;
    }

    public long getMin() {
        return min;
    }

    public long getMax() {
        return max;
    }

    public long getSum() {
        return sum;
    }
}
