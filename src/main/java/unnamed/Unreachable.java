/*
 * Marks a branch that no value should reach.
 */
package unnamed;

public final class Unreachable {
    public static void fail() {
        throw new IllegalStateException("Unreachable");
    }
}
