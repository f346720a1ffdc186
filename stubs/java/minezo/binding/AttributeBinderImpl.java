// Stand-in for the minezo.binding view-model binding library: creates a view attribute through the bound providers and connects it to the resolved observable or command.
package minezo.binding;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.inject.Binding;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.google.inject.TypeLiteral;

import minezo.binding.bindingProviders.BindingProvider;
import minezo.binding.coercion.TypeCoercer;
import minezo.binding.validation.ModelValidatorExtractor;
import minezo.binding.validation.ValidatorBase;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import roboguice.RoboGuice;

@SuppressWarnings({"unchecked", "rawtypes"})
public class AttributeBinderImpl implements AttributeBinder {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Inject
    public Injector injector;
    @Inject
    public Context context;
    @Inject
    public BindingSyntaxResolver syntaxResolver;
    @Inject
    public TypeCoercer typeCoercer;

    private List<BindingProvider> providers;

    @Override
    public boolean bindAttribute(View view, String attributeName, String path, Object model) {
        ViewAttribute attribute = createAttribute(view, attributeName);
        if (attribute == null) {
            BindingLog.warning("bindAttribute", "no provider for " + attributeName + " on " + view.getClass().getName());
            return false;
        }
        Object source;
        try {
            source = syntaxResolver.resolve(model, path);
        } catch (Exception e) {
            BindingLog.error("bindAttribute", "cannot resolve " + attributeName + "=\"" + path + "\" on "
                    + model.getClass().getName() + ": " + e);
            return false;
        }
        if (source instanceof IObservable) {
            bind(attribute, (IObservable) source);
            addValidators(view, model, path, (IObservable<?>) source);
        } else {
            push(attribute, source, new ArrayList<Object>());
        }
        return true;
    }

    /** The providers bound to BindingProvider in Guice, asked in binding order. */
    private synchronized List<BindingProvider> getProviders() {
        if (providers == null) {
            providers = new ArrayList<BindingProvider>();
            for (Binding<BindingProvider> binding : injector.findBindingsByType(TypeLiteral.get(BindingProvider.class)))
                providers.add(binding.getProvider().get());
        }
        return providers;
    }

    private ViewAttribute<?, ?> createAttribute(View view, String attributeName) {
        for (BindingProvider provider : getProviders()) {
            ViewAttribute<?, ?> attribute = provider.createAttributeForView(view, attributeName);
            if (attribute != null)
                return attribute;
        }
        return null;
    }

    private void bind(final ViewAttribute attribute, final IObservable observable) {
        observable.subscribe(new Observer() {
            @Override
            public void onPropertyChanged(final IObservable<?> property, final Collection<Object> initiators) {
                if (initiators.contains(attribute))
                    return;
                onMainThread(new Runnable() {
                    public void run() {
                        push(attribute, property.get(), initiators);
                    }
                });
            }

            @Override
            public void onValidationResult(final String result) {
                onMainThread(new Runnable() {
                    public void run() {
                        if (attribute.getView() != null)
                            attribute.showValidationErrors(result);
                    }
                });
            }
        });
        if (attribute.acceptThisTypeAs(observable.getType()) == BindingType.TwoWay) {
            attribute.subscribe(new Observer() {
                @Override
                public void onPropertyChanged(IObservable<?> property, Collection<Object> initiators) {
                    if (!initiators.contains(observable))
                        push(observable, attribute.get(), initiators);
                }

                @Override
                public void onValidationResult(String result) {
                }
            });
        }
        Collection<Object> initiators = new ArrayList<Object>();
        initiators.add(observable);
        push(attribute, observable.get(), initiators);
    }

    /** Coerces the value to the target's type; a value that cannot be coerced is logged and dropped. */
    private void push(IObservable target, Object value, Collection<Object> initiators) {
        Object coerced;
        try {
            coerced = typeCoercer.coerce(value, target.getType());
        } catch (RuntimeException e) {
            BindingLog.warning("push", "cannot coerce " + value + " to " + target.getType().getName() + ": " + e);
            return;
        }
        target.set(coerced, initiators);
    }

    private static void onMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            mainHandler.post(runnable);
    }

    /**
     * Validator annotations on the view model's field named by a one-step path validate the bound
     * observable; the view model collects their errors and the view shows them. The extractor is
     * context-scoped, so it is taken from the RoboGuice injector of the binder's context.
     */
    private void addValidators(View view, Object model, String path, IObservable<?> observable) {
        if (!(model instanceof ViewModelWithValidation) || path.indexOf('.') >= 0)
            return;
        Set<ValidatorBase<?>> validators = RoboGuice.getInjector(context).getInstance(ModelValidatorExtractor.class).extractValidators(model, path.trim());
        if (validators.isEmpty())
            return;
        for (ValidatorBase<?> validator : validators) {
            if (validator.context == null)
                validator.context = view.getContext();
            validator.setObservable(observable);
        }
        ((ViewModelWithValidation) model).addValidators(new ArrayList<ValidatorBase<?>>(validators));
    }
}
