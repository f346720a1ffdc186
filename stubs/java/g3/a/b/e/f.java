// Stand-in for org.androidannotations.api.builder.PostActivityStarter under its shrunk name g3.a.b.e.f. Own copy: the
// real class is final and the app constructs this one from its intent builders.
package g3.a.b.e;

import android.content.Context;

/**
 * Keeps only the context; AndroidAnnotations' PostActivityStarter also has withAnimation, which
 * this stub lacks.
 */
public final class f {

    public final Context context;

    public f(Context context) {
        this.context = context;
    }
}
