// Stand-in for org.apache.commons.lang3.ArrayUtils under its shrunk name g3.c.a.c.b: hands on to the real class.
package g3.c.a.c;

import org.apache.commons.lang3.ArrayUtils;

public final class b {

    private b() {
    }

    /** ArrayUtils.add(T[], T). */
    public static <T> T[] o(T[] array, T element) {
        return ArrayUtils.add(array, element);
    }

    /** ArrayUtils.contains(Object[], Object). */
    public static boolean S(Object[] array, Object objectToFind) {
        return ArrayUtils.contains(array, objectToFind);
    }

    /** ArrayUtils.isEmpty(Object[]). */
    public static boolean y0(Object[] array) {
        return ArrayUtils.isEmpty(array);
    }

    /** ArrayUtils.isNotEmpty(byte[]). */
    public static boolean C0(byte[] array) {
        return ArrayUtils.isNotEmpty(array);
    }

    /** ArrayUtils.isNotEmpty(long[]). */
    public static boolean H0(long[] array) {
        return ArrayUtils.isNotEmpty(array);
    }

    /** ArrayUtils.isNotEmpty(T[]). */
    public static <T> boolean I0(T[] array) {
        return ArrayUtils.isNotEmpty(array);
    }

    /** ArrayUtils.toObject(long[]). */
    public static Long[] o3(long[] array) {
        return ArrayUtils.toObject(array);
    }

    /** ArrayUtils.toPrimitive(Integer[]). */
    public static int[] y3(Integer[] array) {
        return ArrayUtils.toPrimitive(array);
    }
}
