/*
 * Turns an observable's current value into an int array. A list of integer observables is
 * unwrapped element by element, a nested observable or a bare Integer gives a one-element array,
 * and anything else gives an empty array.
 */
package minezo.binding.utility;

import androidx.annotation.NonNull;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;

import minezo.binding.IObservable;

import java.util.List;

public class ArrayOfObservableHelper {

    @NonNull
    public  static int[] getResourcesFromObservableArray(IObservable<?> arrayOfObservables)
    {
        Object context = arrayOfObservables.get();
        if (context instanceof List) {
            // Each element's get() result is collected, copied into an Integer[], then unboxed;
            // for example, observables holding 3 and 7 give {3, 7}.
            return ArrayUtils.toPrimitive(
                    CollectionUtils.collect((List<IObservable<Integer>>) context, IObservable::get)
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
