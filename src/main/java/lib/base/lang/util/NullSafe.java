/*
 * Static helpers for null handling; the class cannot be instantiated.
 */
package lib.base.lang.util;

import org.apache.commons.lang3.ObjectUtils;

/**
 * Null-safe choice and comparison of values.
 */
public final class NullSafe {

    private NullSafe() {
    }

    /** The first value unless it is null, else the second. */
    public static <T> T firstNonNull(T first, T second) {
        return first != null ? first : second;
    }

    /** Compares two values of which either may be null; null comes first. */
    public static <T extends Comparable<? super T>> int compareNullable(T first, T second) {
        // Nulls sort first: compareNullable(null, 3) is negative, compareNullable(3, null) is
        // positive, and two nulls give 0.
        return ObjectUtils.compare(first, second);
    }
}
