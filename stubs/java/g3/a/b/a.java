// Stand-in for org.androidannotations.api.BackgroundExecutor under its shrunk name g3.a.b.a: hands on to the real class.
package g3.a.b;

import org.androidannotations.api.BackgroundExecutor;

public final class a {

    private a() {
    }

    /** BackgroundExecutor.execute(Task). */
    public static void l(c task) {
        BackgroundExecutor.execute(task);
    }

    /** BackgroundExecutor.cancelAll(String, boolean). */
    public static void d(String id, boolean mayInterruptIfRunning) {
        BackgroundExecutor.cancelAll(id, mayInterruptIfRunning);
    }

    /** BackgroundExecutor.checkBgThread(String...). */
    public static void e(String... serials) {
        BackgroundExecutor.checkBgThread(serials);
    }

    /** BackgroundExecutor.Task: the app overrides execute(). */
    public abstract static class c extends BackgroundExecutor.Task {

        public c(String id, long delay, String serial) {
            super(id, delay, serial);
        }
    }
}
