// Stand-in for the minezo.binding view-model binding library: resolves dotted property paths through fields, getters and PropertyContainers.
package minezo.binding;

import com.google.inject.Inject;

import minezo.binding.pojo.PropertyContainerFactory;

public class BindingSyntaxResolverImpl implements BindingSyntaxResolver {
    @Inject
    public PropertyContainerFactory propertyContainerFactory;

    /**
     * Each step reads a name from the current object; an observable met before the last step is
     * stepped into through its value. A plain value at the last step is handed out as an observable
     * of the owner's property, so views can also write plain fields and setters.
     */
    @Override
    public Object resolve(Object model, String path) throws Exception {
        String[] steps = path.trim().split("\\.");
        Object current = model;
        for (int i = 0; i < steps.length; i++) {
            if (current instanceof IObservable)
                current = ((IObservable<?>) current).get();
            if (current == null)
                return null;
            current = step(current, steps[i].trim(), i == steps.length - 1);
        }
        return current;
    }

    private Object step(Object owner, String name, boolean last) throws Exception {
        if (owner instanceof PropertyContainer) {
            PropertyContainer container = (PropertyContainer) owner;
            IObservable<?> observable = container.getObservableByName(name);
            if (observable != null)
                return observable;
            Command command = container.getCommandByName(name);
            return command != null ? command : container.getValueByName(name);
        }
        PropertyContainer wrapper = propertyContainerFactory.create(owner);
        Object value = wrapper.getValueByName(name);
        if (!last || value instanceof IObservable || value instanceof Command)
            return value;
        return wrapper.getObservableByName(name);
    }
}
