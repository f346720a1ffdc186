/*
 * Finds phone-number-like runs in free text with PHONE_PATTERN and keeps only runs that contain at
 * least MIN_DIGITS digits. Each distinct match is returned once, in no set order.
 */
package app.ui.list2;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberExtractor {
    public static final int MIN_DIGITS = 7;
    public static final Pattern PHONE_PATTERN = Pattern.compile("(\\+?\\d*\\(?\\d+\\)?[\\d\\p{Blank}\\p{Punct}&&[^;\\.:]]+\\d+)");

    public static boolean hasMinimumDigits(Matcher matcher) {
        // Counts only digits. For example, "(12) 34-56" keeps "123456", which is six digits, so it
        // is rejected.
        return matcher.group(0).replaceAll("\\D", "").length() >= MIN_DIGITS;
    }

    public static Collection<String> extractPhoneNumbers(String input) {
        final Set<String> result = new HashSet<String>();
        Matcher matcher = PHONE_PATTERN.matcher(input);
        while (matcher.find()) {
            if (!hasMinimumDigits(matcher)) {
                continue;
            }

            String number = matcher.group(0);
            result.add(number);
        }

        return result;
    }
}
