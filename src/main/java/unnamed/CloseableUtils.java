/*
 * Closes a resource after a failure, keeping the failure as the error that is thrown.
 */
package unnamed;

import java.io.Closeable;

public final class CloseableUtils {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeError) {
            if (cause != null) {
                cause.addSuppressed(closeError);
            }
        }
    }
}
