// Stand-in for roboguice.inject.RoboInjector (shrunk alias j3.h.Injector): the members called through it.
package j3.h;

public interface Injector {
    /** injectMembersWithoutViews. */
    void b(Object instance);
}
