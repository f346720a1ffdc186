// Stand-in for org.androidannotations.api.view.OnViewChangedNotifier under its shrunk name g3.a.b.i.c: wraps a real notifier.
package g3.a.b.i;

import org.androidannotations.api.view.OnViewChangedNotifier;

public class c {

    final OnViewChangedNotifier real;

    public c() {
        this(new OnViewChangedNotifier());
    }

    private c(OnViewChangedNotifier real) {
        this.real = real;
    }

    /** OnViewChangedNotifier.replaceNotifier: returns the notifier that was current before. */
    public static c c(c notifier) {
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(notifier == null ? null : notifier.real);
        return previous == null ? null : new c(previous);
    }

    /**
     * OnViewChangedNotifier.registerOnViewChangedListener: the views passed on are the app's g3.a.b.i.a;
     * a holder typed with the real HasViews (e.g. CameraFragment2) is handed on through one.
     */
    public static void b(final b listener) {
        OnViewChangedNotifier.registerOnViewChangedListener(hasViews -> listener.onViewChanged(hasViews instanceof a ? (a) hasViews : new a() {
            @Override
            public <T extends android.view.View> T internalFindViewById(int id) {
                return hasViews.internalFindViewById(id);
            }
        }));
    }

    /** OnViewChangedNotifier.notifyViewChanged. */
    public void a(a hasViews) {
        real.notifyViewChanged(hasViews);
    }
}
