// Stand-in for the minezo.binding view-model binding library: base of the validators that annotations on view-model fields name.
package minezo.binding.validation;

import android.content.Context;

import com.google.inject.Inject;

import minezo.binding.IObservable;
import minezo.binding.Observable;
import minezo.binding.Observer;
import minezo.binding.ViewModelWithValidation;

import java.lang.annotation.Annotation;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * validate() checks the value of the observable given with setObservable (again on each change of
 * it) and reports the error text, from the errorMessage string resource, to the validation
 * listeners (under this validator's identity hash as property id) and to the observable's
 * observers, which show it on the bound view.
 */
public abstract class ValidatorBase<T extends Annotation> {
    @Inject(optional = true)
    public Context context;

    private T parameters;
    private Object model;
    private IObservable<?> observable;
    private final List<ViewModelWithValidation> validationListeners = new CopyOnWriteArrayList<ViewModelWithValidation>();

    private final Observer valueObserver = new Observer() {
        @Override
        public void onPropertyChanged(IObservable<?> property, Collection<Object> initiators) {
            validate();
        }

        @Override
        public void onValidationResult(String result) {
        }
    };

    public abstract Class<?> getAcceptedAnnotation();

    public abstract boolean doValidate(Object value, T parameters, Object model);

    public abstract int getErrorMessageInternal(T parameters);

    public Object[] getErrorFormatParams(T parameters) {
        return new Object[0];
    }

    @SuppressWarnings("unchecked")
    public void setParameters(Object parameters) {
        this.parameters = (T) parameters;
    }

    public void setModel(Object model) {
        this.model = model;
    }

    public void setObservable(IObservable<?> observable) {
        if (this.observable == observable)
            return;
        if (this.observable != null)
            this.observable.unsubscribe(valueObserver);
        this.observable = observable;
        if (observable != null)
            observable.subscribe(valueObserver);
    }

    public void addValidationListener(ViewModelWithValidation listener) {
        if (!validationListeners.contains(listener))
            validationListeners.add(listener);
    }

    public void removeValidationListener(ViewModelWithValidation listener) {
        validationListeners.remove(listener);
    }

    public boolean validate() {
        boolean valid = doValidate(observable != null ? observable.get() : null, parameters, model);
        String error = valid ? null : getErrorMessage();
        int propertyId = System.identityHashCode(this);
        for (ViewModelWithValidation listener : validationListeners) {
            if (error == null)
                listener.clearValidationErrors(propertyId);
            else
                listener.setValidationError(propertyId, error);
        }
        if (observable instanceof Observable)
            ((Observable<?>) observable).setValidationError(this, error);
        return valid;
    }

    private String getErrorMessage() {
        int message = getErrorMessageInternal(parameters);
        return context != null ? context.getString(message, getErrorFormatParams(parameters)) : String.valueOf(message);
    }

    /** Detaches the validator from its observable, model and listeners. */
    public void recycle() {
        if (observable instanceof Observable)
            ((Observable<?>) observable).setValidationError(this, null);
        setObservable(null);
        validationListeners.clear();
        model = null;
    }
}
