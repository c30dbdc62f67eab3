/*
 * Null-safe comparisons.
 */
package unnamed;

/**
 * Two nulls are equal; a null first value never calls equals.
 */
public final class RuntimeChecks {
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
