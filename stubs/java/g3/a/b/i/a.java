// Stand-in for org.androidannotations.api.view.HasViews under its shrunk name g3.a.b.i.a: the real interface.
package g3.a.b.i;

import org.androidannotations.api.view.HasViews;

public interface a extends HasViews {
}
