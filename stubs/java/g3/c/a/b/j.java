// Stand-in for org.apache.commons.io.FilenameUtils under its shrunk name g3.c.a.b.j: hands on to the real class.
package g3.c.a.b;

import org.apache.commons.io.FilenameUtils;

public final class j {

    private j() {
    }

    /** FilenameUtils.concat(String, String). */
    public static String a(String basePath, String fullFilenameToAdd) {
        return FilenameUtils.concat(basePath, fullFilenameToAdd);
    }

    /** FilenameUtils.getExtension(String). */
    public static String m(String filename) {
        return FilenameUtils.getExtension(filename);
    }
}
