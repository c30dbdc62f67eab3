/*
 * Loads a module set the first time it is needed.
 */
package unnamed;

public final class ModuleUtils {
    public static Object ensureLoaded(ModuleSet set) {
        synchronized (set) {
            if (set.modules == null) {
                set.modules = set.loader.invoke();
            }
            return set.modules;
        }
    }
}
