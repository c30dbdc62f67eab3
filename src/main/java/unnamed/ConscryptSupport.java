/*
 * Whether Conscrypt's classes and native library load here.
 */
package unnamed;

import org.conscrypt.Conscrypt;

public final class ConscryptSupport {
    public static final boolean available = load();

    private static boolean load() {
        try {
            return Conscrypt.isAvailable();
        } catch (Throwable e) {
            return false;
        }
    }
}
