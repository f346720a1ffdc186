// Stand-in for org.androidannotations.api.builder.PostActivityStarter under its shrunk name g3.a.b.e.f. Own copy: the
// real class is final and the app constructs this one from its intent builders.
package g3.a.b.e;

import android.app.Activity;
import android.content.Context;

public final class f {

    private final Context context;

    public f(Context context) {
        this.context = context;
    }

    /** Applies the transition animation when the starter was an Activity. */
    public void withAnimation(int enterAnim, int exitAnim) {
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(enterAnim, exitAnim);
        }
    }
}
