/*
 * Throws for a state that the caller cannot go on from.
 */
package unnamed;

public final class Failures {
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }
}
