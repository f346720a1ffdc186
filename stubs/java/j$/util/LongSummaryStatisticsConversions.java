// Stand-in for the D8-synthesized converter j$.util.LongSummaryStatisticsConversions: copies the statistics between java.util and j$.util.
package j$.util;

public final class LongSummaryStatisticsConversions {

    private LongSummaryStatisticsConversions() {
    }

    public static LongSummaryStatistics convert(java.util.LongSummaryStatistics statistics) {
        if (statistics == null) {
            return null;
        }
        return new LongSummaryStatistics(statistics.getCount(), statistics.getMin(), statistics.getMax(), statistics.getSum());
    }

    public static java.util.LongSummaryStatistics convert(LongSummaryStatistics statistics) {
        if (statistics == null) {
            return null;
        }
        return new java.util.LongSummaryStatistics(statistics.getCount(), statistics.getMin(), statistics.getMax(), statistics.getSum());
    }
}
