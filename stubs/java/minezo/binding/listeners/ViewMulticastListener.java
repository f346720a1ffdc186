// Stand-in for the minezo.binding view-model binding library: one view listener that forwards its events to several registered listeners.
package minezo.binding.listeners;

import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ViewMulticastListener<T> {
    public List<T> listeners = new CopyOnWriteArrayList<T>();

    /** Installs this object as the view's listener. */
    public abstract void registerToView(View view);

    public void register(T listener) {
        if (!listeners.contains(listener))
            listeners.add(listener);
    }
}
