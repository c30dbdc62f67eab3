/*
 * The elements a continuation runs with, one per key; a later element replaces an earlier one of
 * the same key.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class ExecutionContext {
    private final LinkedHashMap elements = new LinkedHashMap();

    public ExecutionContext(ContextElement... elements) {
        for (ContextElement element : elements) {
            this.elements.put(element.getKey(), element);
        }
    }

    // The element with this key, or null.
    public ContextElement get(Object key) {
        return (ContextElement) elements.get(key);
    }
}
