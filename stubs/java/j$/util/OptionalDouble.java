// Stand-in for the desugared-library class j$.util.OptionalDouble (D8 prefix): the java.util.OptionalDouble members OptionalConversions uses.
package j$.util;

import java.util.NoSuchElementException;

public final class OptionalDouble {

    private static final OptionalDouble EMPTY = new OptionalDouble(false, 0);

    private final boolean present;
    private final double value;

    private OptionalDouble(boolean present, double value) {
        this.present = present;
        this.value = value;
    }

    public static OptionalDouble empty() {
        return EMPTY;
    }

    public static OptionalDouble of(double value) {
        return new OptionalDouble(true, value);
    }

    public boolean isPresent() {
        return present;
    }

    public double getAsDouble() {
        if (!present) {
            throw new NoSuchElementException("No value present");
        }
        return value;
    }
}
