// Stand-in for the minezo.binding view-model binding library: the basic observable value holder.
package minezo.binding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class Observable<T> implements IObservable<T> {
    private final Class<T> type;
    private T value;
    private final List<Observer> observers = new CopyOnWriteArrayList<Observer>();
    private final Map<Object, String> validationErrors = new LinkedHashMap<Object, String>();

    public Observable(Class<T> type) {
        this(type, null);
    }

    public Observable(Class<T> type, T initialValue) {
        this.type = type;
        this.value = initialValue;
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public void set(T newValue) {
        set(newValue, new ArrayList<Object>());
    }

    /** An equal value changes nothing and notifies nobody, which also ends two-way echoes. */
    @Override
    public void set(T newValue, Collection<Object> initiators) {
        if (Objects.equals(get(), newValue))
            return;
        doSetValue(newValue);
        notifyChanged(initiators);
    }

    protected void doSetValue(T newValue) {
        value = newValue;
    }

    @Override
    public Class<T> getType() {
        return type;
    }

    public boolean isNull() {
        return get() == null;
    }

    public boolean isNotNull() {
        return get() != null;
    }

    public void notifyChanged() {
        notifyChanged(new ArrayList<Object>());
    }

    public void notifyChanged(Object initiator) {
        Collection<Object> initiators = new ArrayList<Object>();
        initiators.add(initiator);
        notifyChanged(initiators);
    }

    public void notifyChanged(Collection<Object> initiators) {
        initiators.add(this);
        for (Observer observer : observers)
            observer.onPropertyChanged(this, initiators);
    }

    @Override
    public void subscribe(Observer observer) {
        if (!observers.contains(observer))
            observers.add(observer);
    }

    @Override
    public void unsubscribe(Observer observer) {
        observers.remove(observer);
    }

    /**
     * Records the error one validator found (null when valid) and tells the observers the first
     * error still standing.
     */
    public void setValidationError(Object validator, String error) {
        String first;
        synchronized (validationErrors) {
            if (error == null)
                validationErrors.remove(validator);
            else
                validationErrors.put(validator, error);
            first = validationErrors.isEmpty() ? null : validationErrors.values().iterator().next();
        }
        for (Observer observer : observers)
            observer.onValidationResult(first);
    }

    public void destroy() {
        observers.clear();
    }
}
