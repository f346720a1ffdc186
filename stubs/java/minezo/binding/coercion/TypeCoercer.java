// Stand-in for the minezo.binding view-model binding library: converts values between the types of views and view models.
package minezo.binding.coercion;

public interface TypeCoercer {
    /** Throws IllegalArgumentException when no registered coercion leads from the input's type to targetType. */
    <T> T coerce(Object input, Class<T> targetType);
}
