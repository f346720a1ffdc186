// Stand-in for org.apache.commons.io.FileUtils under its shrunk name g3.c.a.b.i: hands on to the real class.
package g3.c.a.b;

import java.io.File;

import org.apache.commons.io.FileUtils;

public final class i {

    private i() {
    }

    /** FileUtils.deleteQuietly(File). */
    public static boolean C(File file) {
        return FileUtils.deleteQuietly(file);
    }

    /** FileUtils.getFile(String...). */
    public static File L(String... names) {
        return FileUtils.getFile(names);
    }
}
