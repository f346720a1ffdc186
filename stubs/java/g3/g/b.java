// Stand-in for org.parceler.InjectionUtil under its shrunk name g3.g.b: hands on to the real class.
package g3.g;

import org.parceler.InjectionUtil;

public final class b {

    private b() {
    }

    /** InjectionUtil.getField(Class, Class, Object, String). */
    public static <T> T e(Class<T> returnType, Class<?> targetClass, Object target, String field) {
        return InjectionUtil.getField(returnType, targetClass, target, field);
    }

    /** InjectionUtil.setField(Class, Object, String, Object). */
    public static void g(Class<?> targetClass, Object target, String field, Object value) {
        InjectionUtil.setField(targetClass, target, field, value);
    }
}
