/*
 * String helpers.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * String helpers that treat case, nulls and delimiters as described per method.
 */
public final class Strings {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static boolean equals(String first, String second, boolean ignoreCase) {
        if (first == null) {
            return second == null;
        }
        // A null second value with a non-null first gives false either way.
        return ignoreCase ? first.equalsIgnoreCase(second) : first.equals(second);
    }

    public static boolean contains(String text, String part, boolean ignoreCase) {
        if (ignoreCase) {
            // toLowerCase uses the default locale, so results can differ between locales.
            return text.toLowerCase().contains(part.toLowerCase());
        }
        return text.contains(part);
    }

    /** Splits at each of the delimiters; an empty text gives one empty part. */
    public static List<String> split(String text, char[] delimiters) {
        List<String> parts = new ArrayList<>();
        int start = 0;
        // Example: "a,b;" with ',' and ';' gives "a", "b", then an empty last part.
        for (int i = 0; i < text.length(); i++) {
            for (char delimiter : delimiters) {
                if (text.charAt(i) == delimiter) {
                    parts.add(text.substring(start, i));
                    start = i + 1;
                    break;
                }
            }
        }
        // The text after the last delimiter is always added, so n delimiters give n + 1 parts.
        parts.add(text.substring(start));
        return parts;
    }
}
