// Stand-in for org.apache.commons.lang3.ClassUtils under its shrunk name g3.c.a.c.l: hands on to the real class.
package g3.c.a.c;

import org.apache.commons.lang3.ClassUtils;

public final class l {

    private l() {
    }

    /** ClassUtils.getPackageName(String). */
    public static String r(String className) {
        return ClassUtils.getPackageName(className);
    }

    /** ClassUtils.getShortClassName(String). */
    public static String y(String className) {
        return ClassUtils.getShortClassName(className);
    }
}
