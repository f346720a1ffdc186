// Stand-in for the minezo.binding view-model binding library: an observable Boolean (false unless given).
package minezo.binding.observables;

import minezo.binding.Observable;

public class BooleanObservable extends Observable<Boolean> {
    public BooleanObservable() {
        this(false);
    }

    public BooleanObservable(boolean initialValue) {
        super(Boolean.class, initialValue);
    }
}
