// Stand-in for the minezo.binding view-model binding library: converts a value of one type to another.
package minezo.binding.coercion;

public interface Coercion<S, T> {
    T coerce(S input);
}
