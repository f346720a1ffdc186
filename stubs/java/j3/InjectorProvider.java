// Stand-in for roboguice.RoboGuice (second shrunk alias j3.InjectorProvider): hands on to the real class.
package j3;

import android.content.Context;

import roboguice.RoboGuice;

public class InjectorProvider {
    /** getInjector. */
    public static j3.h.Injector c(Context context) {
        return new j3.h.r(RoboGuice.getInjector(context));
    }
}
