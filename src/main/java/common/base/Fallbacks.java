/*
 * Null-coalescing helper: firstNonNull returns its first argument when present, otherwise the
 * second, which may itself be null.
 */
package common.base;

/**
 * Fallback values for possibly missing ones.
 */
public final class Fallbacks {

    private Fallbacks() {
    }

    /** The first value unless it is null, else the second. */
    public static <T> T firstNonNull(T first, T second) {
        return first != null ? first : second;
    }
}
