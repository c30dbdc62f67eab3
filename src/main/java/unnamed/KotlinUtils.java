/*
 * Range helpers.
 */
package unnamed;

public final class KotlinUtils {
    /** The indices from start up to, not including, end; empty when end <= start. */
    public static IndexRange until(int start, int end) {
        return new IndexRange(start, end);
    }
}
