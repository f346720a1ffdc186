// Stand-in for kotlin.jvm.internal.Intrinsics under its shrunk name d3.w1.d.k0: hands on to the real class.
package d3.w1.d;

import kotlin.jvm.internal.Intrinsics;

public final class k0 {

    private k0() {
    }

    /** checkNotNullExpressionValue(Object, String) */
    public static void o(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }
}
