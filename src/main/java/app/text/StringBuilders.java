/*
 * Creates StringBuilders that already hold a given text.
 */
package app.text;

/**
 * StringBuilder factory.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    /** A new builder that starts with the given text. */
    public static StringBuilder of(String text) {
        // A null text throws a NullPointerException here.
        return new StringBuilder(text);
    }
}
