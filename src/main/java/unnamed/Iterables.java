/*
 * Iterable helpers.
 */
package unnamed;

import java.util.Collection;

public final class Iterables {
    /** The size of a collection or range, to size a list for it; 10 for other iterables. */
    public static int sizeOrDefault(Iterable iterable) {
        if (iterable instanceof Collection) {
            return ((Collection) iterable).size();
        }
        if (iterable instanceof IndexRange) {
            IndexRange range = (IndexRange) iterable;
            return Math.max(0, range.end - range.start);
        }
        return 10;
    }
}
