// Stand-in for org.apache.commons.lang3.StringUtils under its shrunk name g3.c.a.c.w: hands on to the real class.
package g3.c.a.c;

import org.apache.commons.lang3.StringUtils;

public final class w {

    private w() {
    }

    /** StringUtils.capitalize(String). */
    public static String g(String str) {
        return StringUtils.capitalize(str);
    }

    /** StringUtils.containsIgnoreCase(CharSequence, CharSequence). */
    public static boolean t(CharSequence str, CharSequence searchStr) {
        return StringUtils.containsIgnoreCase(str, searchStr);
    }

    /** StringUtils.countMatches(CharSequence, CharSequence). */
    public static int A(CharSequence str, CharSequence sub) {
        return StringUtils.countMatches(str, sub);
    }

    /** StringUtils.defaultIfBlank(T, T). */
    public static <T extends CharSequence> T B(T str, T defaultStr) {
        return StringUtils.defaultIfBlank(str, defaultStr);
    }

    /** StringUtils.defaultString(String). */
    public static String D(String str) {
        return StringUtils.defaultString(str);
    }

    /** StringUtils.defaultString(String, String). */
    public static String E(String str, String defaultStr) {
        return StringUtils.defaultString(str, defaultStr);
    }

    /** StringUtils.equals(CharSequence, CharSequence). */
    public static boolean M(CharSequence cs1, CharSequence cs2) {
        return StringUtils.equals(cs1, cs2);
    }

    /** StringUtils.isBlank(CharSequence). */
    public static boolean p0(CharSequence cs) {
        return StringUtils.isBlank(cs);
    }

    /** StringUtils.isNotEmpty(CharSequence). */
    public static boolean r0(CharSequence cs) {
        return StringUtils.isNotEmpty(cs);
    }

    /** StringUtils.isNotBlank(CharSequence). */
    public static boolean t0(CharSequence cs) {
        return StringUtils.isNotBlank(cs);
    }

    /** StringUtils.join(Iterable, String). */
    public static String z0(Iterable<?> iterable, String separator) {
        return StringUtils.join(iterable, separator);
    }

    /** StringUtils.lowerCase(String). */
    public static String i1(String str) {
        return StringUtils.lowerCase(str);
    }

    /** StringUtils.startsWithIgnoreCase(CharSequence, CharSequence). */
    public static boolean n2(CharSequence str, CharSequence prefix) {
        return StringUtils.startsWithIgnoreCase(str, prefix);
    }
}
