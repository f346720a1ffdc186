/*
 * Annotation limiting a date field to at most maxYearsFromNow years ahead. Its nested validator
 * coerces the value with the injected TypeCoercer, treats null as valid, and supplies
 * maxYearsFromNow as the format argument for the error message.
 */
package minezo.binding.validation.validators;

import com.google.inject.Inject;

import org.apache.commons.lang3.time.DateUtils;

import minezo.binding.coercion.TypeCoercer;
import minezo.binding.validation.ValidatorBase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

@Retention(RetentionPolicy.RUNTIME)
public @interface MaxYearsFromNow {
    int errorMessage();
    int maxYearsFromNow();

    Class<?> validatorClass() default MaxYearsFromNowValidator.class;

    class MaxYearsFromNowValidator extends ValidatorBase<MaxYearsFromNow> {

        @Override
        public Class<?> getAcceptedAnnotation() {
            return MaxYearsFromNow.class;
        }

        @Inject public TypeCoercer typeCoercer;
            
        @Override
        public boolean doValidate(Object value, MaxYearsFromNow parameters, Object model) {
            // The bound is now plus the given years plus one day, and the check below is strictly
            // before it; for example, with maxYearsFromNow 2, any moment earlier than two years
            // and one day from now passes, while that exact moment or anything later fails.
            Date maxDate = DateUtils.addDays(DateUtils.addYears(new Date(), parameters.maxYearsFromNow()),1);
            Date testDate = typeCoercer.coerce(value, Date.class);

            if(value == null) return true;


            return testDate.before(maxDate);
        }

        @Override
        public int getErrorMessageInternal(MaxYearsFromNow parameters) {
            return parameters.errorMessage();
        }

        @Override
        public Object[] getErrorFormatParams(MaxYearsFromNow parameters) {
            return new Object[] {parameters.maxYearsFromNow()};
        }
    }
}
