// Stand-in for org.parceler.Parcels under its shrunk name g3.g.g: hands on to the real class.
package g3.g;

import android.os.Parcelable;

import org.parceler.Parcels;

public final class g {

    private g() {
    }

    /** Parcels.unwrap(Parcelable). */
    public static <T> T a(Parcelable input) {
        return Parcels.unwrap(input);
    }

    /** Parcels.wrap(T). */
    public static <T> Parcelable c(T input) {
        return Parcels.wrap(input);
    }
}
