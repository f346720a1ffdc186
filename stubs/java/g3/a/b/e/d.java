// Stand-in for org.androidannotations.api.builder.FragmentBuilder under its shrunk name g3.a.b.e.d: the real class,
// with its args Bundle also reachable under the shrunk field name a.
package g3.a.b.e;

import android.os.Bundle;

import org.androidannotations.api.builder.FragmentBuilder;

public abstract class d<I extends d<I, F>, F> extends FragmentBuilder<I, F> {

    /** FragmentBuilder.args (the same Bundle). */
    public final Bundle a = args;
}
