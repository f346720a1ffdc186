/*
 * Collects the e-mail addresses that Android's built-in address pattern finds in a text, keeping
 * each distinct match once, in the order it first appears.
 */
package app.ui.list2;

import android.util.Patterns;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;

/**
 * Finds the e-mail addresses in a text.
 */
public class EmailExtractor {

    /**
     * Each address found once, in the order of the text.
     */
    public static Collection<String> extractEmails(String input) {
        // The linked set drops repeated matches but keeps insertion order; matches compare
        // exactly, so one address in two letter cases is kept twice.
        final Set<String> result = new LinkedHashSet<String>();
        // The input must not be null, and an empty text gives an empty collection.
        Matcher matcher = Patterns.EMAIL_ADDRESS.matcher(input);
        while (matcher.find()) {
            result.add(matcher.group());
        }
        return result;
    }
}
