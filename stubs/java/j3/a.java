// Stand-in for roboguice.RoboGuice (RoboGuice 2.0) under its shrunk name j3.a: hands on to the real class.
package j3;

import android.app.Application;
import android.content.Context;

import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.Stage;

import roboguice.RoboGuice;
import roboguice.config.DefaultRoboModule;

public class a {
    /** RoboGuice.DEFAULT_STAGE. */
    public static Stage a_4 = RoboGuice.DEFAULT_STAGE;

    /** getBaseApplicationInjector. */
    public static Injector b(Application application) {
        return RoboGuice.getBaseApplicationInjector(application);
    }

    /** getInjector. */
    public static j3.h.r c(Context context) {
        return new j3.h.r(RoboGuice.getInjector(context));
    }

    /** injectMembers. */
    public static <T> T f(Context context, T t) {
        return RoboGuice.injectMembers(context, t);
    }

    /** newDefaultRoboModule. */
    public static DefaultRoboModule g(Application application) {
        return RoboGuice.newDefaultRoboModule(application);
    }

    /** setBaseApplicationInjector. */
    public static Injector i(Application application, Stage stage, Module... modules) {
        return RoboGuice.setBaseApplicationInjector(application, stage, modules);
    }
}
