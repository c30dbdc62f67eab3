/*
 * Caches the application listeners that MainApplication builds once from the loaded packages.
 */
package unnamed;

import java.util.List;

public final class ListenerCache {
    public static List<PackageLoader.Listener> listeners;
}
