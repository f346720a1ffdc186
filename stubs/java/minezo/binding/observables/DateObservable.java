// Stand-in for the minezo.binding view-model binding library: an observable Date (null at first).
package minezo.binding.observables;

import minezo.binding.Observable;

import java.util.Date;

public class DateObservable extends Observable<Date> {
    public DateObservable() {
        super(Date.class);
    }
}
