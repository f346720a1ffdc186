// Stand-in for the minezo.binding view-model binding library: inflates layouts while recording each view's binding attributes, then binds them.
package minezo.binding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.inject.Inject;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class BinderImpl implements Binder {
    private static final String[] classPrefixes = {"android.widget.", "android.webkit.", "android.app.", "android.view."};

    /** Binding attributes (name to property path, in layout order) of every inflated view that has some. */
    private static final Map<View, Map<String, String>> bindings =
            Collections.synchronizedMap(new WeakHashMap<View, Map<String, String>>());

    public final Context context;
    public final AttributeBinder attributeBinder;

    @Inject
    public BinderImpl(Context context, AttributeBinder attributeBinder) {
        this.context = context;
        this.attributeBinder = attributeBinder;
    }

    @Override
    public InflateResult inflateView(int layoutId, ViewGroup parent, boolean attachToRoot) {
        Context inflateContext = parent != null ? parent.getContext() : context;
        LayoutInflater original = LayoutInflater.from(inflateContext);
        LayoutInflater inflater = original.cloneInContext(inflateContext);
        InflateResult result = new InflateResult();
        inflater.setFactory2(new RecordingFactory(original, result.processedViews));
        result.rootView = inflater.inflate(layoutId, parent, attachToRoot);
        return result;
    }

    @Override
    public void bindView(InflateResult inflateResult, Object model) {
        for (View view : new ArrayList<View>(inflateResult.processedViews)) {
            Map<String, String> attributes = bindings.get(view);
            if (attributes == null)
                continue;
            for (Map.Entry<String, String> attribute : attributes.entrySet())
                attributeBinder.bindAttribute(view, attribute.getKey(), attribute.getValue(), model);
        }
    }

    private static Map<String, String> readBindingAttributes(AttributeSet attrs) {
        if (!(attrs instanceof XmlPullParser))
            return null;
        XmlPullParser parser = (XmlPullParser) attrs;
        Map<String, String> found = null;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            if (NAMESPACE.equals(parser.getAttributeNamespace(i))) {
                if (found == null)
                    found = new LinkedHashMap<String, String>();
                found.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
        }
        return found;
    }

    /**
     * Creates the views that carry binding attributes (through the original inflater's factories
     * first, so AppCompat still substitutes its widgets) and records them; every other tag is left
     * to the normal inflation.
     */
    private static class RecordingFactory implements LayoutInflater.Factory2 {
        private final LayoutInflater original;
        private final List<View> processedViews;

        RecordingFactory(LayoutInflater original, List<View> processedViews) {
            this.original = original;
            this.processedViews = processedViews;
        }

        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            Map<String, String> attributes = readBindingAttributes(attrs);
            if (attributes == null)
                return null;
            View view = null;
            if (original.getFactory2() != null)
                view = original.getFactory2().onCreateView(parent, name, context, attrs);
            else if (original.getFactory() != null)
                view = original.getFactory().onCreateView(name, context, attrs);
            if (view == null)
                view = instantiate(name, context, attrs);
            if (view != null) {
                bindings.put(view, attributes);
                processedViews.add(view);
            } else {
                BindingLog.warning("inflateView", "cannot create " + name + ", its binding attributes are ignored");
            }
            return view;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            return onCreateView(null, name, context, attrs);
        }

        private static View instantiate(String name, Context context, AttributeSet attrs) {
            String[] candidates = name.indexOf('.') >= 0 ? new String[]{""} : classPrefixes;
            for (String prefix : candidates) {
                Class<?> viewClass;
                try {
                    viewClass = Class.forName(prefix + name, false, context.getClassLoader());
                } catch (ClassNotFoundException e) {
                    continue;
                }
                try {
                    return (View) viewClass.getConstructor(Context.class, AttributeSet.class).newInstance(context, attrs);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot create " + viewClass.getName(), e);
                }
            }
            return null;
        }
    }
}
