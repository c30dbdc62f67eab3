/*
 * Set helpers.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class Sets {
    public static final Set EMPTY = Collections.emptySet();

    /** The items of set that other does not hold, in set's order. */
    public static Set minus(Set set, Iterable other) {
        LinkedHashSet result = new LinkedHashSet<>(set);
        for (Object item : other) {
            result.remove(item);
        }
        return result;
    }

    public static Set minus(Set set, Object item) {
        LinkedHashSet result = new LinkedHashSet<>(set);
        result.remove(item);
        return result;
    }
}
