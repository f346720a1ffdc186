// Stand-in for the minezo.binding view-model binding library: a typed value that notifies its observers when it changes.
package minezo.binding;

import java.util.Collection;

public interface IObservable<T> {
    T get();

    void set(T newValue);

    /** Sets the value as part of a change that has already passed the given initiators. */
    void set(T newValue, Collection<Object> initiators);

    Class<T> getType();

    void subscribe(Observer observer);

    void unsubscribe(Observer observer);
}
