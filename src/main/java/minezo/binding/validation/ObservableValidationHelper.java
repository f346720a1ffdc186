/*
 * Holds validators and validation error messages for an observable. validate runs every registered
 * validator and reports whether all passed. Errors are stored under int keys through
 * setValidationError, where a blank message clears the key. getValidationErrors joins the distinct
 * messages, sorted case-insensitively, with newlines, or returns null when none are set.
 */
package minezo.binding.validation;

import android.util.SparseArray;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Validation helpers
 */
public class ObservableValidationHelper {

    public Set<ValidatorBase<?>> validators = new HashSet<ValidatorBase<?>>();

    public SparseArray<String> validationErrors = new SparseArray<String>();

    /**
     * Identical messages stored under different keys collapse to one in the HashSet before
     * sorting.
     */
    private Collection<String> getErrors() {
        Collection<String> errorSet = new HashSet<String>();
        for(int i = 0;i<validationErrors.size();i++)
            errorSet.add(validationErrors.get(validationErrors.keyAt(i)));

        // Convert to a list, then sort
        List<String> errors = new ArrayList<String>(errorSet);
        Collections.sort(errors, CASE_INSENSITIVE_COMPARATOR);

        return errors;
    }

    public void addValidator(ValidatorBase<?> validator){
        validators.add(validator);
    }

    public String getValidationErrors() {
        if (hasValidationErrors()){
            return StringUtils.join(getErrors(), "\n");
        }
        return null;
    }

    public Set<ValidatorBase<?>> getValidators()
    {
        return validators;
    }

    public Boolean hasValidationErrors() {
        return validationErrors.size() > 0;
    }

    public void removeValidator(ValidatorBase<?> validator){
        validators.remove(validator);
    }

    public void setValidationError(int errorKey, String error){
        if(StringUtils.isBlank(error))
            validationErrors.remove(errorKey);
        else
            validationErrors.put(errorKey, error);
    }

    /**
     * There is no short-circuit: if the first of three validators fails, all three still run and
     * false is returned.
     */
    public Boolean validate(){
        Boolean valid = true;
        if (validators != null) {
            for(ValidatorBase<?> validator : validators)
                if (!validator.validate())
                {
                    valid = false;
                }
        }
        return valid;
    }

    /**
     * Compares upper-cased copies, so "apple" sorts before "Banana".
     */
    public static final Comparator<String> CASE_INSENSITIVE_COMPARATOR = (o1, o2) -> o1.toUpperCase().compareTo(o2.toUpperCase());
}
