/*
 * Whether the system is tracing this app.
 */
package unnamed;

import android.os.Trace;

public final class TraceUtils {
    public static boolean isTracing() {
        return Trace.isEnabled();
    }
}
