package minezo.binding.utility;

import androidx.annotation.NonNull;

import g3.c.a.a.i;
import g3.c.a.c.b;

import minezo.binding.IObservable;

import java.util.List;

public class ArrayOfObservableHelper {

    @NonNull
    public  static int[] getResourcesFromObservableArray(IObservable<?> arrayOfObservables)
    {
        // The wrapped value may be a list of observables, a single observable or a bare Integer;
        // anything else yields an empty array.
        Object context = arrayOfObservables.get();
        if (context instanceof List) {
            return b.y3(
                    i.l((List<IObservable<Integer>>) context, IObservable::get)
                    .toArray(new Integer[0]));
        }
        if (context instanceof IObservable) {
            return new int[]{(Integer) ((IObservable<?>) context).get()};
        }
        if (context instanceof Integer) {
            return new int[]{(Integer) context};
        }
        return new int[0];
    }
}
