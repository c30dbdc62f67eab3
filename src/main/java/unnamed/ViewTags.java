/*
 * Per-view values kept without holding the views alive.
 */
package unnamed;

import java.util.WeakHashMap;

public final class ViewTags {
    public static final WeakHashMap registry = new WeakHashMap();
}
