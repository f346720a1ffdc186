/*
 * Static text tests that accept null and return false or true for it instead of throwing.
 */
package app.common.util.text;

/**
 * Null-safe text checks.
 */
public final class StringChecks {

    private StringChecks() {
    }

    /** True for null and the empty string. */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** True when the text holds anything but white space. */
    public static boolean hasContent(String text) {
        // Trimming first makes a string of only spaces or tabs count as empty, while
        // isNullOrEmpty(" ") is false.
        return text != null && !text.trim().isEmpty();
    }

    /** Same as {@link #hasContent(String)}. */
    public static boolean hasText(String text) {
        return hasContent(text);
    }
}
