/*
 * A shared base for view models built by the injector. It holds the injected activity, fragment
 * manager and property container factory, and keeps validators in an ObservableValidationHelper,
 * making itself each validator's model and listener. When the activity's destroy event is
 * observed, it sets contextDestroyed and releases every validator and held reference. After that,
 * the string helpers return null and isContextGone reports true.
 */
package app.viewmodel;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.inject.Inject;

import minezo.binding.ViewModelWithValidation;
import minezo.binding.pojo.PropertyContainerFactory;
import minezo.binding.validation.ObservableValidationHelper;
import minezo.binding.validation.ValidatorBase;

import inject.Injectors;
import roboguice.activity.event.OnDestroyEvent;

import java.util.ArrayList;
import java.util.Collection;

import roboguice.event.Observes;

/**
 * Base for injected view models, with validation support and cleanup tied to the context's
 * OnDestroyEvent.
 */
public abstract class BaseViewModel implements ViewModelWithValidation {
    @Inject
    @Nullable
    public Activity context;

    @Inject
    public FragmentManager fragmentManager;

    @Inject
    public PropertyContainerFactory propertyContainerFactory;

    public ObservableValidationHelper validationHelper = new ObservableValidationHelper();

    public boolean contextDestroyed = false;

    public abstract void init();

    public void releaseResources() {
        // The validators are copied first, so removals from the helper inside the loop do not
        // change the collection being iterated.
        ArrayList<ValidatorBase<?>> validators = new ArrayList<>(validationHelper.getValidators());
        for (ValidatorBase<?> validator : validators) {
            removeValidator(validator);
        }
        validators.clear();

        validationHelper = null;
        context = null;
        fragmentManager = null;
        propertyContainerFactory = null;
    }

    /*
    ViewModelWithValidation-Interface
     */
    @Override
    public void addValidator(ValidatorBase<?> validator) {
        // The validator is registered with the helper, then pointed at this model, then given this
        // model as a validation listener; removeValidator undoes these steps.
        validationHelper.addValidator(validator);
        validator.setModel(this);
        validator.addValidationListener(this);
    }

    @Override
    public void addValidators(Collection<ValidatorBase<?>> validators) {
        for (ValidatorBase<?> validator : validators) {
            addValidator(validator);
        }
    }

    public final Boolean runValidation() {
        return validationHelper.validate();
    }

    public <T> T getInjected(Class<T> type) {
        return Injectors.getInjector(context).getInstance(type);
    }

    @Override
    public void clearValidationErrors(int propertyId) {
        validationHelper.setValidationError(propertyId, null);
    }

    /**
     * Runs through validate, so a subclass override of validate also applies to the first
     * validation after binding.
     */
    public void completeInitialization() {
        validate();
    }

    public boolean isContextAlive() {
        return !isContextGone();
    }

    public boolean isContextGone() {
        // Any of four conditions counts as gone: the destroy event arrived, the context was never
        // injected (it is @Nullable) or has been released, the activity is finishing, or the
        // activity is already destroyed.
        return contextDestroyed || context == null || context.isFinishing() || context.isDestroyed();
    }

    public String getQuantityString(int id, int count) {
        // Returns null instead of throwing once the context is released, so callers must handle a
        // null string.
        if (context == null)
            return null;

        return context.getResources().getQuantityString(id, count);
    }

    public String getQuantityString(int id, int count, Object... formatArgs) {
        if (context == null)
            return null;

        return context.getResources().getQuantityString(id, count, formatArgs);
    }

    public String getString(int id) {
        if (context == null)
            return null;

        return context.getString(id);
    }

    public String getString(int id, Object... formatArgs) {
        if (context == null)
            return null;

        return context.getString(id, formatArgs);
    }

    public String getValidationErrors() {
        return validationHelper.getValidationErrors();
    }

    /**
     * Being final and observing OnDestroyEvent, this always marks the model destroyed before
     * cleanup, so isContextGone is already true while releaseResources runs. Subclasses extend
     * cleanup by overriding releaseResources.
     */
    public final void onDestroyContext(@Observes OnDestroyEvent context) {
        contextDestroyed = true;
        releaseResources();
    }

    @Override
    public void removeValidator(ValidatorBase<?> validator) {
        // The listener is detached before removal, and the validator is recycled only after the
        // helper no longer holds it.
        validator.removeValidationListener(this);
        validationHelper.removeValidator(validator);
        validator.recycle();
    }

    @Override
    public void setValidationError(int propertyId, String validationError) {
        validationHelper.setValidationError(propertyId, validationError);
    }

    /**
     * An overridable hook over the final runValidation: subclasses may change what validate does,
     * but runValidation always delegates straight to the helper.
     */
    public Boolean validate() {
        return runValidation();
    }

    public void onConfigurationChanged(Activity activity, Configuration prevConfig, Configuration newConfig) {

    }
}
