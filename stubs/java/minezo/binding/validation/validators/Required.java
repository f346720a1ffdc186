// Stand-in for the minezo.binding view-model binding library: validator annotation for a value that must be given.
package minezo.binding.validation.validators;

import minezo.binding.IObservable;
import minezo.binding.validation.ValidatorBase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Array;
import java.util.Collection;

@Retention(RetentionPolicy.RUNTIME)
public @interface Required {
    int errorMessage();

    Class<?> validatorClass() default RequiredValidator.class;

    class RequiredValidator extends ValidatorBase<Required> {
        @Override
        public Class<?> getAcceptedAnnotation() {
            return Required.class;
        }

        @Override
        public boolean doValidate(Object value, Required parameters, Object model) {
            return validate(value);
        }

        @Override
        public int getErrorMessageInternal(Required parameters) {
            return parameters.errorMessage();
        }

        /**
         * An observable is judged by its value. Null, blank text, false, an empty collection and
         * an empty array are missing; anything else is given.
         */
        public static boolean validate(Object value) {
            if (value instanceof IObservable)
                value = ((IObservable<?>) value).get();
            if (value == null)
                return false;
            if (value instanceof CharSequence)
                return value.toString().trim().length() > 0;
            if (value instanceof Boolean)
                return (Boolean) value;
            if (value instanceof Collection)
                return !((Collection<?>) value).isEmpty();
            if (value.getClass().isArray())
                return Array.getLength(value) > 0;
            return true;
        }
    }
}
