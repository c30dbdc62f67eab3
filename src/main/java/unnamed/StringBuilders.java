/*
 * Finishes a StringBuilder with two more parts.
 */
package unnamed;

public final class StringBuilders {
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
