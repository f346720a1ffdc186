// Stand-in for the minezo.binding view-model binding library: exposes a plain object's public fields and getter/setter properties as observables.
package minezo.binding.pojo;

import com.google.inject.Inject;

import minezo.binding.Command;
import minezo.binding.IObservable;
import minezo.binding.PropertyContainer;
import minezo.binding.coercion.TypeCoercer;
import minezo.binding.validation.ValidatorBase;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
public class PojoViewModelWrapperFactory implements PropertyContainerFactory {
    private static final Class<?>[] boxes = {Boolean.class, Byte.class, Short.class, Character.class, Integer.class, Long.class, Float.class, Double.class};
    private static final Class<?>[] primitives = {boolean.class, byte.class, short.class, char.class, int.class, long.class, float.class, double.class};

    @Inject
    public TypeCoercer typeCoercer;

    @Override
    public PropertyContainer create(Object pojo) {
        return new PojoWrapper(pojo);
    }

    private class PojoWrapper implements PropertyContainer {
        private final Object pojo;
        private final Map<String, IObservable<?>> observables = new HashMap<String, IObservable<?>>();

        PojoWrapper(Object pojo) {
            this.pojo = pojo;
        }

        /** A public field of that name, else a public getName()/isName() getter paired with setName(). */
        @Override
        public IObservable<?> getObservableByName(String name) throws Exception {
            IObservable<?> observable = observables.get(name);
            if (observable != null)
                return observable;
            Object value = getValueByName(name);
            if (value instanceof IObservable)
                return (IObservable<?>) value;
            final Field field = field(name);
            BindablePojoObservable.Getter getter;
            BindablePojoObservable.Setter setter;
            Class<?> type;
            if (field != null) {
                type = field.getType();
                getter = () -> read(field);
                setter = newValue -> {
                    if (newValue == null && field.getType().isPrimitive())
                        return;
                    try {
                        field.set(pojo, newValue);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                };
            } else {
                final Method get = getter(name);
                type = get.getReturnType();
                final Method set = method("set" + capitalized(name), type);
                final boolean primitive = type.isPrimitive();
                getter = () -> call(get);
                setter = newValue -> {
                    if (set != null && !(newValue == null && primitive))
                        call(set, newValue);
                };
            }
            observable = new BindablePojoObservable(box(type), typeCoercer, getter, setter, Collections.emptyList());
            observables.put(name, observable);
            return observable;
        }

        @Override
        public Command getCommandByName(String name) throws Exception {
            Object value = getValueByName(name);
            return value instanceof Command ? (Command) value : null;
        }

        /** Throws NoSuchFieldException when the object has no such field or getter. */
        @Override
        public Object getValueByName(String name) throws Exception {
            Field field = field(name);
            if (field != null)
                return field.get(pojo);
            Method get = getter(name);
            if (get == null)
                throw new NoSuchFieldException(pojo.getClass().getName() + " has no property " + name);
            return get.invoke(pojo);
        }

        @Override
        public Collection<ValidatorBase<?>> getValidators() {
            return new ArrayList<ValidatorBase<?>>();
        }

        @Override
        public void destroy() {
            for (IObservable<?> observable : observables.values())
                if (observable instanceof BindablePojoObservable)
                    ((BindablePojoObservable<?>) observable).destroy();
            observables.clear();
        }

        private Field field(String name) {
            try {
                return pojo.getClass().getField(name);
            } catch (NoSuchFieldException e) {
                return null;
            }
        }

        private Method getter(String name) {
            Method get = method("get" + capitalized(name));
            return get != null ? get : method("is" + capitalized(name));
        }

        private Method method(String name, Class<?>... parameterTypes) {
            try {
                return pojo.getClass().getMethod(name, parameterTypes);
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        private Object read(Field field) {
            try {
                return field.get(pojo);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private Object call(Method method, Object... args) {
            try {
                return method.invoke(pojo, args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static String capitalized(String name) {
        return name.isEmpty() ? name : Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static Class<?> box(Class<?> type) {
        for (int i = 0; i < primitives.length; i++)
            if (primitives[i] == type)
                return boxes[i];
        return type;
    }
}
