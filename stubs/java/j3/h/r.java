// Stand-in for roboguice.inject.RoboInjector under its shrunk name j3.h.r: hands on to the real injector.
package j3.h;

import roboguice.inject.RoboInjector;

public class r implements Injector {
    private final RoboInjector real;

    public r(RoboInjector real) {
        this.real = real;
    }

    public <T> T getInstance(Class<T> type) {
        return real.getInstance(type);
    }

    /** injectMembersWithoutViews. */
    @Override
    public void b(Object instance) {
        real.injectMembersWithoutViews(instance);
    }
}
