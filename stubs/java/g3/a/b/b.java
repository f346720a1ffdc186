// Stand-in for org.androidannotations.api.UiThreadExecutor under its shrunk name g3.a.b.b: hands on to the real class.
package g3.a.b;

import org.androidannotations.api.UiThreadExecutor;

public final class b {

    private b() {
    }

    /** UiThreadExecutor.runTask(String, Runnable, long). */
    public static void e(String id, Runnable task, long delay) {
        UiThreadExecutor.runTask(id, task, delay);
    }
}
