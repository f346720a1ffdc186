// Stand-in for the minezo.binding view-model binding library: one bindable property of a view, read from and written to the view.
package minezo.binding;

import android.view.View;

import minezo.binding.listeners.ViewMulticastListener;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * set hands a model value to the view; a subclass reports changes made in the view with
 * notifyChanged, which the binder passes on to the bound observable when acceptThisTypeAs says
 * TwoWay.
 */
public abstract class ViewAttribute<Tv extends View, T> extends Observable<T> {
    private static final Map<View, Map<Class<?>, WeakReference<ViewMulticastListener<?>>>> multicasts =
            new WeakHashMap<View, Map<Class<?>, WeakReference<ViewMulticastListener<?>>>>();

    private Tv view;
    private final String attributeName;

    public ViewAttribute(Class<T> type, Tv view, String attributeName) {
        super(type);
        this.view = view;
        this.attributeName = attributeName;
    }

    public Tv getView() {
        return view;
    }

    public String getAttributeName() {
        return attributeName;
    }

    @Override
    public abstract T get();

    public abstract void doSetAttributeValue(Object newValue);

    @Override
    public void set(T newValue, Collection<Object> initiators) {
        if (view != null)
            doSetAttributeValue(newValue);
    }

    public BindingType acceptThisTypeAs(Class<?> type) {
        return BindingType.TwoWay;
    }

    public void showValidationErrors(String error) {
    }

    /**
     * The one listener of the given class for this view, created and registered to the view on
     * first use, so several attributes can share a listener slot the view has only once.
     */
    public <L extends ViewMulticastListener<?>> L getMulticastListener(Class<L> type) {
        synchronized (multicasts) {
            Map<Class<?>, WeakReference<ViewMulticastListener<?>>> forView = multicasts.get(view);
            if (forView == null) {
                forView = new HashMap<Class<?>, WeakReference<ViewMulticastListener<?>>>();
                multicasts.put(view, forView);
            }
            WeakReference<ViewMulticastListener<?>> ref = forView.get(type);
            ViewMulticastListener<?> listener = ref == null ? null : ref.get();
            if (listener == null) {
                try {
                    listener = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + type.getName(), e);
                }
                listener.registerToView(view);
                forView.put(type, new WeakReference<ViewMulticastListener<?>>(listener));
            }
            return type.cast(listener);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        view = null;
    }
}
