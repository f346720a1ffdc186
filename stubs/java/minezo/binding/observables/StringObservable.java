// Stand-in for the minezo.binding view-model binding library: an observable String (null at first).
package minezo.binding.observables;

import minezo.binding.Observable;

public class StringObservable extends Observable<String> {
    public StringObservable() {
        super(String.class);
    }
}
