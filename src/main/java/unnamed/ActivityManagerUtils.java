/*
 * The app's recorded process exits, newest first.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;

import java.util.List;

public final class ActivityManagerUtils {
    public static List<ApplicationExitInfo> getHistoricalExitReasons(ActivityManager manager) {
        // A null package name means the caller's own package. Zero for pid and for the maximum
        // asks for every recorded exit.
        return manager.getHistoricalProcessExitReasons(null, 0, 0);
    }
}
