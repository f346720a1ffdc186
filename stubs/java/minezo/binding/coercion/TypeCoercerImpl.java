// Stand-in for the minezo.binding view-model binding library: type coercion through the CoercionTuple set bound in Guice.
package minezo.binding.coercion;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings({"unchecked", "rawtypes"})
public class TypeCoercerImpl implements TypeCoercer {
    private static final int MAX_STEPS = 3;
    private static final Coercion NONE = input -> null;
    private static final Map<Class<?>, Class<?>> boxes = new HashMap<Class<?>, Class<?>>();

    static {
        boxes.put(boolean.class, Boolean.class);
        boxes.put(byte.class, Byte.class);
        boxes.put(short.class, Short.class);
        boxes.put(char.class, Character.class);
        boxes.put(int.class, Integer.class);
        boxes.put(long.class, Long.class);
        boxes.put(float.class, Float.class);
        boxes.put(double.class, Double.class);
        boxes.put(void.class, Void.class);
    }

    /** Most specific source type first (a type has more supertypes than each of its supertypes). */
    private final List<CoercionTuple> tuples;
    private final Map<Class<?>, Map<Class<?>, Coercion>> cache = new ConcurrentHashMap<Class<?>, Map<Class<?>, Coercion>>();

    @Inject
    public TypeCoercerImpl(Set<CoercionTuple> coercionTuples) {
        tuples = new ArrayList<CoercionTuple>(coercionTuples);
        final Map<Class<?>, Integer> specificity = new HashMap<Class<?>, Integer>();
        for (CoercionTuple tuple : tuples)
            specificity.put(tuple.getSourceType(), supertypes(tuple.getSourceType(), new HashSet<Class<?>>()).size());
        Collections.sort(tuples, (a, b) -> specificity.get(b.getSourceType()) - specificity.get(a.getSourceType()));
    }

    /**
     * A value that already has the target type is returned as it is. Null is coerced only by a
     * coercion registered for Void (null to false for Boolean) and stays null otherwise. Other
     * values take the shortest chain of registered coercions (at most three), preferring the most
     * specific source type at each step.
     */
    @Override
    public <T> T coerce(Object input, Class<T> targetType) {
        Class<?> target = box(targetType);
        if (input == null) {
            for (CoercionTuple tuple : tuples)
                if (tuple.getSourceType() == Void.class && target.isAssignableFrom(tuple.getTargetType()))
                    return (T) tuple.getCoercion().coerce(null);
            return null;
        }
        if (target.isInstance(input))
            return (T) input;
        Map<Class<?>, Coercion> forSource = cache.computeIfAbsent(input.getClass(), c -> new ConcurrentHashMap<Class<?>, Coercion>());
        Coercion coercion = forSource.get(target);
        if (coercion == null) {
            coercion = find(input.getClass(), target);
            forSource.put(target, coercion);
        }
        if (coercion == NONE)
            throw new IllegalArgumentException("No coercion from " + input.getClass().getName() + " to " + target.getName());
        return (T) coercion.coerce(input);
    }

    /** Breadth-first search over the registered coercions. */
    private Coercion find(Class<?> source, Class<?> target) {
        Map<Class<?>, List<CoercionTuple>> paths = new LinkedHashMap<Class<?>, List<CoercionTuple>>();
        paths.put(source, new ArrayList<CoercionTuple>());
        List<Class<?>> frontier = Collections.<Class<?>>singletonList(source);
        for (int step = 0; step < MAX_STEPS && !frontier.isEmpty(); step++) {
            List<Class<?>> next = new ArrayList<Class<?>>();
            for (Class<?> from : frontier) {
                for (CoercionTuple tuple : tuples) {
                    if (tuple.getSourceType() == Void.class || !tuple.getSourceType().isAssignableFrom(from))
                        continue;
                    List<CoercionTuple> path = new ArrayList<CoercionTuple>(paths.get(from));
                    path.add(tuple);
                    if (target.isAssignableFrom(tuple.getTargetType()))
                        return chain(path);
                    if (!paths.containsKey(tuple.getTargetType())) {
                        paths.put(tuple.getTargetType(), path);
                        next.add(tuple.getTargetType());
                    }
                }
            }
            frontier = next;
        }
        return NONE;
    }

    private static Coercion chain(final List<CoercionTuple> path) {
        if (path.size() == 1)
            return path.get(0).getCoercion();
        return input -> {
            Object value = input;
            for (CoercionTuple tuple : path) {
                if (value == null)
                    return null;
                value = tuple.getCoercion().coerce(value);
            }
            return value;
        };
    }

    private static Set<Class<?>> supertypes(Class<?> type, Set<Class<?>> found) {
        if (type.getSuperclass() != null && found.add(type.getSuperclass()))
            supertypes(type.getSuperclass(), found);
        for (Class<?> implemented : type.getInterfaces())
            if (found.add(implemented))
                supertypes(implemented, found);
        return found;
    }

    private static Class<?> box(Class<?> type) {
        Class<?> boxed = boxes.get(type);
        return boxed != null ? boxed : type;
    }
}
