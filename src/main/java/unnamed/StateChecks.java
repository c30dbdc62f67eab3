/*
 * Checks of an object's state.
 */
package unnamed;

public final class StateChecks {
    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
