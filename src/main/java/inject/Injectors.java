/*
 * Static access to a context's RoboGuice injector; the private constructor keeps the class from
 * being instantiated.
 */
package inject;

import android.content.Context;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

/**
 * The RoboGuice injector of a context, with the context's scope.
 */
public final class Injectors {

    private Injectors() {
    }

    public static RoboInjector getInjector(Context context) {
        return RoboGuice.getInjector(context);
    }
}
