// Stand-in for the minezo.binding view-model binding library: a coercion registered with its source and target type.
package minezo.binding.coercion;

public class CoercionTuple<S, T> {
    private final Class<S> sourceType;
    private final Class<T> targetType;
    private final Coercion<S, T> coercion;

    public CoercionTuple(Class<S> sourceType, Class<T> targetType, Coercion<S, T> coercion) {
        this.sourceType = sourceType;
        this.targetType = targetType;
        this.coercion = coercion;
    }

    public Class<S> getSourceType() {
        return sourceType;
    }

    public Class<T> getTargetType() {
        return targetType;
    }

    public Coercion<S, T> getCoercion() {
        return coercion;
    }
}
