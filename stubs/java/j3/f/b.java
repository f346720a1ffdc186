// Stand-in for roboguice.event.EventManager under its shrunk name j3.f.b: hands on to the context's real EventManager.
package j3.f;

import com.google.inject.Inject;

import roboguice.event.EventManager;

public class b {
    @Inject
    protected EventManager real;

    /** fire. */
    public void c(Object event) {
        real.fire(event);
    }
}
