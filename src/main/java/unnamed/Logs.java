/*
 * Writes a failure that the app start cannot recover from to the system log.
 */
package unnamed;

import android.util.Log;

public final class Logs {
    public static void report(Throwable thrown) {
        Log.e("ReactNative", "Start failed", thrown);
    }
}
