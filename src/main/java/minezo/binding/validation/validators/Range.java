/*
 * Annotation requiring a text value to parse as an int between min and max, both inclusive. Its
 * nested validator accepts null and blank text, rejects non-numeric text and every value that is
 * not a CharSequence, and passes min and max as format arguments for the error message.
 */
package minezo.binding.validation.validators;

import org.apache.commons.lang3.StringUtils;

import minezo.binding.validation.ValidatorBase;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Range {
    int min();
    int max();
    int errorMessage();

    Class<?> validatorClass() default RangeValidator.class;

    class RangeValidator extends ValidatorBase<Range> {
        @Override
        public Class<?> getAcceptedAnnotation() {
            return Range.class;
        }

        @Override
        public boolean doValidate(Object value, Range parameters, Object model) {
            if(value == null) return true;
            if (value instanceof CharSequence) {
                if(StringUtils.isBlank(value.toString())) //handle blank
                    return true;
                try{
                    // With min 1 and max 10, "10" passes and "11" fails; "4.5", " 5" or a number
                    // beyond int range throws NumberFormatException and fails.
                    Integer intToCheck = Integer.parseInt(value.toString());
                    return (intToCheck >= parameters.min())
                            && (intToCheck <= parameters.max());
                }catch (NumberFormatException e){
                    return false;
                }

            }
            // Numbers held as Integer or other non-text types reach this line and are rejected.
            return false;
        }
        @Override
        public int getErrorMessageInternal(Range parameters) {
            return parameters.errorMessage();
        }
        @Override
        public Object[] getErrorFormatParams(Range parameters) {
            return new Object[]{parameters.min(), parameters.max()};
        }
    }
}
