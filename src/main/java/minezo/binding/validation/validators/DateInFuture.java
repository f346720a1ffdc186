/*
 * Annotation marking a field whose date must lie after now. Its nested validator coerces the value
 * to a Date with the injected TypeCoercer and treats null as valid. When allowToday is set it also
 * accepts any time on the current day, and the error message id comes from errorMessage.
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
public @interface DateInFuture {
    int errorMessage();
    boolean allowToday() default true;

    Class<?> validatorClass() default DateInFutureValidator.class;

    class DateInFutureValidator extends ValidatorBase<DateInFuture> {
        @Override
        public Class<?> getAcceptedAnnotation() {
            return DateInFuture.class;
        }


        @Inject public TypeCoercer typeCoercer;
        @Override
        public boolean doValidate(Object value, DateInFuture parameters, Object model) {

            Date now = new Date();


            Date testDate = typeCoercer.coerce(value, Date.class);

            if(value == null) return true;

            // truncatedEquals with field 5 (Calendar.DATE) compares only year, month and day, so
            // 09:00 today passes even when it is earlier than now.
            if(parameters.allowToday() && DateUtils.truncatedEquals(now, testDate, 5)) return true;

            return testDate.after(now);
        }


        @Override
        public int getErrorMessageInternal(DateInFuture parameters) {
            return parameters.errorMessage();
        }
    }
}
