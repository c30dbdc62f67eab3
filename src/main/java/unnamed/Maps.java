/*
 * Map builders; the maps keep the order of their pairs.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Pair;

/**
 * Build maps from kotlin Pairs; in the array form a later duplicate key keeps its value.
 */
public final class Maps {
    public static final Map EMPTY = Collections.emptyMap();

    public static Map mapOf(Pair[] pairs) {
        LinkedHashMap map = new LinkedHashMap<>(CollectionCapacity.mapCapacity(pairs.length));
        MapUtils.putAll(map, pairs);
        return map;
    }

    /**
     * Unlike the array form, this map is immutable, so put or remove on it throws
     * UnsupportedOperationException.
     */
    public static Map mapOf(Pair pair) {
        return Collections.singletonMap(pair.getFirst(), pair.getSecond());
    }
}
