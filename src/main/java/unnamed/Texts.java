/*
 * Joins text parts.
 */
package unnamed;

/**
 * Plain concatenation; a null part appears as "null".
 */
public final class Texts {
    public static String join(String first, String separator, String second) {
        return first + separator + second;
    }
}
