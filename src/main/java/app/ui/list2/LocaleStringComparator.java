/*
 * Compares strings with a Collator for the default locale at IDENTICAL strength and orders null
 * after every non-null value. compareCaseInsensitive lowercases both sides first.
 */
package app.ui.list2;

import org.apache.commons.lang3.StringUtils;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Sort Strings based on the default {@link Locale}.
 */
public class LocaleStringComparator implements Comparator<String> {

    public static LocaleStringComparator INSTANCE = new LocaleStringComparator();

    /**
     * Null values pass through StringUtils.defaultString before lowercasing, which avoids calling toLowerCase on null.
     */
    public int compareCaseInsensitive(String lhs, String rhs) {
        Locale locale = Locale.getDefault();
        final String lhs_ = StringUtils.defaultString(lhs).toLowerCase(locale);
        final String rhs_ = StringUtils.defaultString(rhs).toLowerCase(locale);
        // Here null has already become an empty string, so it sorts first rather than last. For
        // example, null against "a" gives a negative result, unlike compare.
        return compare(lhs_, rhs_);
    }

    @Override
    public int compare(String lhs, String rhs) {
        if (lhs == null && rhs != null) {
            return 1;
        } else if (lhs != null && rhs == null) {
            return -1;
        } else if (lhs == null) {
            return 0;
        }

        // A new Collator on each call follows the current default locale.
        final Collator collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.IDENTICAL);
        return collator.compare(lhs, rhs);
    }

}
