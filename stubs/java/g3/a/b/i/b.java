// Stand-in for org.androidannotations.api.view.OnViewChangedListener under its shrunk name g3.a.b.i.b; the app's
// onViewChanged takes the shrunk HasViews g3.a.b.i.a, so this cannot extend the real interface.
package g3.a.b.i;

public interface b {

    void onViewChanged(a hasViews);
}
