/*
 * Map helpers.
 */
package unnamed;

import java.util.Map;

import kotlin.Pair;

/**
 * Puts each pair in array order, so a later duplicate key wins.
 */
public final class MapUtils {
    public static void putAll(Map map, Pair[] pairs) {
        for (Pair pair : pairs) {
            map.put(pair.getFirst(), pair.getSecond());
        }
    }
}
