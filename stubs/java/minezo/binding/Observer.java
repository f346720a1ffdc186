// Stand-in for the minezo.binding view-model binding library: listener for value changes and validation results of an observable.
package minezo.binding;

import java.util.Collection;

public interface Observer {
    /** initiators holds every object the change has already passed through. */
    void onPropertyChanged(IObservable<?> property, Collection<Object> initiators);

    /** result is the validation error of the observed value, or null when it is valid. */
    void onValidationResult(String result);
}
