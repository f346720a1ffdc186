// Stand-in for the minezo.binding view-model binding library: a view model that collects validators and their errors.
package minezo.binding;

import minezo.binding.validation.ValidatorBase;

import java.util.Collection;

public interface ViewModelWithValidation {
    void addValidator(ValidatorBase<?> validator);

    void addValidators(Collection<ValidatorBase<?>> validators);

    void removeValidator(ValidatorBase<?> validator);

    void setValidationError(int propertyId, String validationError);

    void clearValidationErrors(int propertyId);
}
