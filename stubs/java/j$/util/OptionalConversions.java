// Stand-in for the D8-synthesized converter j$.util.OptionalConversions: copies an Optional between java.util and j$.util.
package j$.util;

public final class OptionalConversions {

    private OptionalConversions() {
    }

    public static <T> Optional<T> convert(java.util.Optional<T> optional) {
        if (optional == null) {
            return null;
        }
        return optional.isPresent() ? Optional.of(optional.get()) : Optional.empty();
    }

    public static <T> java.util.Optional<T> convert(Optional<T> optional) {
        if (optional == null) {
            return null;
        }
        return optional.isPresent() ? java.util.Optional.of(optional.get()) : java.util.Optional.empty();
    }

    public static OptionalInt convert(java.util.OptionalInt optional) {
        if (optional == null) {
            return null;
        }
        return optional.isPresent() ? OptionalInt.of(optional.getAsInt()) : OptionalInt.empty();
    }

    public static java.util.OptionalInt convert(OptionalInt optional) {
        if (optional == null) {
            return null;
        }
        return optional.isPresent() ? java.util.OptionalInt.of(optional.getAsInt()) : java.util.OptionalInt.empty();
    }

    public static OptionalLong convert(java.util.OptionalLong optional) {
        if (optional == null) {
            return null;
        }
        return optional.isPresent() ? OptionalLong.of(optional.getAsLong()) : OptionalLong.empty();
    }

    public static java.util.OptionalLong convert(OptionalLong optional) {
        if (optional == null) {
            return null;
        }
        return optional.isPresent() ? java.util.OptionalLong.of(optional.getAsLong()) : java.util.OptionalLong.empty();
    }

    public static OptionalDouble convert(java.util.OptionalDouble optional) {
        if (optional == null) {
            return null;
        }
        return optional.isPresent() ? OptionalDouble.of(optional.getAsDouble()) : OptionalDouble.empty();
    }

    public static java.util.OptionalDouble convert(OptionalDouble optional) {
        if (optional == null) {
            return null;
        }
        return optional.isPresent() ? java.util.OptionalDouble.of(optional.getAsDouble()) : java.util.OptionalDouble.empty();
    }
}
