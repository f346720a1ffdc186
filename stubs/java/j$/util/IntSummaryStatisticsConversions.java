// Stand-in for the D8-synthesized converter j$.util.IntSummaryStatisticsConversions: copies the statistics between java.util and j$.util.
package j$.util;

public final class IntSummaryStatisticsConversions {

    private IntSummaryStatisticsConversions() {
    }

    public static IntSummaryStatistics convert(java.util.IntSummaryStatistics statistics) {
        if (statistics == null) {
            return null;
        }
        return new IntSummaryStatistics(statistics.getCount(), statistics.getMin(), statistics.getMax(), statistics.getSum());
    }

    public static java.util.IntSummaryStatistics convert(IntSummaryStatistics statistics) {
        if (statistics == null) {
            return null;
        }
        return new java.util.IntSummaryStatistics(statistics.getCount(), statistics.getMin(), statistics.getMax(), statistics.getSum());
    }
}
