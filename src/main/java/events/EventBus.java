/*
 * Ties observers to a context through RoboGuice. Each forContext call makes a new instance that
 * holds only the context, and register injects the observer through that context's injector.
 */
package events;

import android.content.Context;

import roboguice.RoboGuice;

/**
 * The event bus of a context: registered objects receive, through their @Observes methods, the
 * events fired in that context, such as its activity lifecycle events.
 */
public final class EventBus {

    public final Context context;

    private EventBus(Context context) {
        this.context = context;
    }

    public static EventBus forContext(Context context) {
        return new EventBus(context);
    }

    /**
     * Registers the object's @Observes methods with the context's event manager; RoboGuice does so
     * when it injects the object's members.
     */
    public void register(Object observer) {
        // Only members are injected, not views, so the observer needs no layout.
        RoboGuice.getInjector(context).injectMembersWithoutViews(observer);
    }
}
