/*
 * Lays the activity's content out behind the system bars on releases before API 31, and keeps the
 * callback that runs once the first screen has appeared.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class WindowSetup {
    private static Runnable pending;
    private static boolean ready;
    public final Activity activity;

    public WindowSetup(Activity activity) {
        this.activity = activity;
    }

    public void apply() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public final void onReady(Runnable callback) {
        synchronized (WindowSetup.class) {
            if (!ready) {
                pending = callback;
                return;
            }
        }
        callback.run();
    }

    public static void markReady() {
        Runnable callback;
        synchronized (WindowSetup.class) {
            ready = true;
            callback = pending;
            pending = null;
        }
        if (callback != null) {
            callback.run();
        }
    }
}
