// Stand-in for the desugared-library class j$.util.IntSummaryStatistics (D8 prefix): the values IntSummaryStatisticsConversions copies.
package j$.util;

public final class IntSummaryStatistics {

    private final long count;
    private final int min;
    private final int max;
    private final long sum;

    /**
     * Takes the values unchecked, while java.util.IntSummaryStatistics rejects a negative count or
     * min above max.
     */
    public IntSummaryStatistics(long count, int min, int max, long sum) {
        this.count = count;
        this.min = min;
        this.max = max;
        this.sum = sum;
    }

    public long getCount() {
        return count;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public long getSum() {
        return sum;
    }
}
