// Stand-in for the image-picker library's Image model (com.esafirm.imagepicker, not served) under its shrunk name x2.c.a.g.b: own Parcelable holding the picked file's path.
package x2.c.a.g;

import android.os.Parcel;
import android.os.Parcelable;

public class b implements Parcelable {

    public static final Creator<b> CREATOR = new Creator<b>() {
        @Override
        public b createFromParcel(Parcel in) {
            return new b(in.readString());
        }

        @Override
        public b[] newArray(int size) {
            return new b[size];
        }
    };

    /**
     * Holds only the path; the library's Image model also carries an id and a name.
     */
    private final String path;

    public b(String path) {
        this.path = path;
    }

    /** getPath(). */
    public String c() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }
}
