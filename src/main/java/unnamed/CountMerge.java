/*
 * Adds two counts, for Map.merge.
 */
package unnamed;

import java.util.function.BiFunction;

public final class CountMerge implements BiFunction<Object, Object, Object> {
    @Override
    public Object apply(Object first, Object second) {
        // Both values must be Integers, or the cast throws. The sum wraps silently past
        // Integer.MAX_VALUE.
        return (Integer) first + (Integer) second;
    }
}
