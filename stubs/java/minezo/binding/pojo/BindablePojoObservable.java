// Stand-in for the minezo.binding view-model binding library: an observable that reads and writes one property of a plain object through a getter and setter.
package minezo.binding.pojo;

import minezo.binding.Observable;
import minezo.binding.coercion.TypeCoercer;
import minezo.binding.validation.ValidatorBase;

import java.util.ArrayList;
import java.util.List;

public class BindablePojoObservable<T> extends Observable<T> {
    public interface Getter<T> {
        T get();
    }

    public interface Setter<T> {
        void set(T newValue);
    }

    private final TypeCoercer typeCoercer;
    private Getter<T> getter;
    private Setter<T> setter;
    private final List<ValidatorBase<?>> validators;

    /** The validators are copied, so the caller may reuse its list. */
    public BindablePojoObservable(Class<T> type, TypeCoercer typeCoercer, Getter<T> getter, Setter<T> setter,
                                  List<ValidatorBase<?>> validators) {
        super(type);
        this.typeCoercer = typeCoercer;
        this.getter = getter;
        this.setter = setter;
        this.validators = new ArrayList<ValidatorBase<?>>(validators);
        for (ValidatorBase<?> validator : this.validators)
            validator.setObservable(this);
    }

    @Override
    public T get() {
        return getter == null ? null : getter.get();
    }

    /** Values from raw callers are coerced to the property's type before they reach the setter. */
    @Override
    protected void doSetValue(T newValue) {
        if (setter != null)
            setter.set(typeCoercer != null ? typeCoercer.coerce(newValue, getType()) : newValue);
    }

    public List<ValidatorBase<?>> getValidators() {
        return validators;
    }

    @Override
    public void destroy() {
        super.destroy();
        for (ValidatorBase<?> validator : validators)
            validator.recycle();
        validators.clear();
        getter = null;
        setter = null;
    }
}
