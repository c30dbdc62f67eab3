/*
 * Shared slot for the application's lazy React host.
 */
package unnamed;

import kotlin.Lazy;

public final class ReactHostHolder {
    public static Lazy lazyHost;
}
