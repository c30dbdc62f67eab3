/*
 * Text helpers for reports.
 */
package unnamed;

public final class StringUtils {
    /** At most limit characters of text; null stays null. */
    public static String truncate(int limit, String text) {
        if (text == null || text.length() <= limit) {
            return text;
        }
        return text.substring(0, limit);
    }

    public static CharSequence trim(String text) {
        return text.trim();
    }
}
