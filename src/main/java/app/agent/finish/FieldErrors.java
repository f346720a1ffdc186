/*
 * SparseArray that holds an array of string-resource messages for each enum constant of a form's
 * fields.
 */
package app.agent.finish;

import android.util.SparseArray;

/**
 * Error messages (string resources) per field of a form, keyed by the ordinal of the field's enum
 * constant.
 *
 * @param <E> the enum of the form's fields
 */
public class FieldErrors<E extends Enum<E>> extends SparseArray<Integer[]> {

    public void put(E field, Integer[] errors) {
        // The key is the ordinal, so a field with ordinal 2 sits at key 2; putting the same field
        // twice replaces its messages.
        put(field.ordinal(), errors);
    }

    /**
     * True when at least one field has a message.
     */
    public boolean hasErrors() {
        for (int i = 0; i < size(); i++) {
            Integer[] errors = valueAt(i);
            // A field mapped to null or to an empty array counts as having no error.
            if (errors != null && errors.length > 0) {
                return true;
            }
        }
        return false;
    }
}
